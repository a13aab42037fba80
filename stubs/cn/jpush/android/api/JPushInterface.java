// Stand-in for the JPush push service (a host service, not served by any registry): push on/off
// is kept in SharedPreferences so stopPush/resumePush survive restarts, and deliverMessage is the
// way a message arrives here: it broadcasts ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE to the
// app's own package unless push is stopped.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String TAG = "JPushStandIn";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        Log.i(TAG, "push service ready for " + context.getPackageName() + ", stopped: " + isPushStopped(context));
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /**
     * Delivers one push message to the app. Returns false (and sends nothing) while push is stopped.
     */
    public static boolean deliverMessage(Context context, String message) {
        if (isPushStopped(context)) {
            Log.i(TAG, "push stopped, message dropped: " + message);
            return false;
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
        return true;
    }
}
