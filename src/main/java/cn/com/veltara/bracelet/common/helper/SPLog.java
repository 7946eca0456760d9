package cn.com.veltara.bracelet.common.helper;

import android.util.Log;

/**
 * 测试中打印Log的帮助类。
 *
 */
public class SPLog {

    /**
     * When false, every method here logs nothing. Each log tag is the class's simple name.
     */
    private static boolean debug = true;
    /**
     * e
     *
     * @param clazz
     * @param msg
     */
    public static void e(Class<?> clazz, String msg) {
        if (debug) {
            Log.e(clazz.getSimpleName(), msg);
        }

    }

    /**
     * v
     *
     * @param clazz
     * @param msg
     */
    public static void v(Class<?> clazz, String msg) {
        if (debug) {
            Log.v(clazz.getSimpleName(), msg);
        }

    }

    /**
     * d
     *
     * @param clazz
     * @param msg
     */
    public static void d(Class<?> clazz, String msg) {
        if (debug) {
            Log.d(clazz.getSimpleName(), msg);
        }

    }

    /**
     * w
     *
     * @param clazz
     * @param msg
     */
    public static void w(Class<?> clazz, String msg) {
        if (debug) {
            Log.w(clazz.getSimpleName(), msg);
        }

    }
}
