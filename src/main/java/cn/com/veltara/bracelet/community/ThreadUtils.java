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
     * Removes the duplicates of list in place, keeping the first occurrence and the order, and returns
     * the same list (an adapter holding it sees the change).
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        List<T> unique = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(unique);
        return list;
    }
}
