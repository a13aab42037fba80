// Stand-in for the Baidu map SDK (a host map service, not served by any registry): keeps the
// application context, which BitmapDescriptorFactory uses to load marker pictures.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before that. */
    public static synchronized Context getContext() {
        return appContext;
    }
}
