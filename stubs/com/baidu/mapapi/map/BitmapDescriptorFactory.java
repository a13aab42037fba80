// Stand-in for the Baidu map SDK (a host map service, not served by any registry): makes marker
// pictures from a bitmap or a drawable resource.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        BitmapDescriptor descriptor = new BitmapDescriptor(resId);
        // Loaded now when the SDK knows the app; otherwise the map view loads it when drawing.
        descriptor.load(SDKInitializer.getContext());
        return descriptor;
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
