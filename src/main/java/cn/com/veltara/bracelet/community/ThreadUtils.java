package cn.com.veltara.bracelet.community;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ThreadUtils {

    /**
     * Runs runnable on the main thread: at once when already there, otherwise posted.
     */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * A new list with the duplicates of list removed, keeping the first occurrence and the order.
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
