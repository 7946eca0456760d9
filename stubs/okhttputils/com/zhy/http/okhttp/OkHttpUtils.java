// Stand-in for zhy okhttputils 2.x (com.zhy.http.okhttp, not served): the entry point the app calls, over the served OkHttp 3.12.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;

    private static final Handler DELIVERY = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient client() {
        return client;
    }

    public static void runOnMain(Runnable runnable) {
        DELIVERY.post(runnable);
    }
}
