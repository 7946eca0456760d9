/*
 * Shows toasts from text or a string resource, short or long.
 */
package cn.com.veltara.bracelet.common.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast的帮助类。
 *
 */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId is a string resource id.
     */
    public static void showShort(Context context, int resId) {
        // The id is looked up in the context's resources, so an id that names no string throws
        // there.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
