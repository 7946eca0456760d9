package cn.com.veltara.bracelet.community;

import android.util.Log;

/**
 * Log wrapper. When debug is false nothing is logged.
 */
public class LogUtils {

    private static final String TAG = "bracelet";
    private static boolean debug = true;

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
