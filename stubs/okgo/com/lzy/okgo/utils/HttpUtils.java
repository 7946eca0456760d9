// Stand-in for okgo 3.x (com.lzy.okgo, not served): runs a task on the main thread.
package com.lzy.okgo.utils;

import com.lzy.okgo.OkGo;

public class HttpUtils {

    public static void runOnUiThread(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
