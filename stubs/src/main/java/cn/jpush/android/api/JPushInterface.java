/* Stand-in for the JPush Android client (cn.jpush.android.api): there is no push service here, so the calls
 * only log their arguments; the device has no registration id. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {

    private static final String TAG = "JPushInterface";

    private JPushInterface() {
    }

    /**
     * No result callback follows here, unlike JPush, which reports the alias outcome to a
     * JPushMessageReceiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.d(TAG, "setAlias " + sequence + " " + alias);
    }

    /** Empty: no registration without the push service. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk, String data) {
        Log.d(TAG, "reportNotificationOpened " + msgId + " " + whichPushSdk);
    }
}
