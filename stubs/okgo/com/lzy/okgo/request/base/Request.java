// Stand-in for okgo 3.x (com.lzy.okgo, not served): the request builder base, run on the served OkHttp 3.12; results reach the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected final String url;

    protected final HttpHeaders headers = new HttpHeaders();

    protected final Map<String, String> urlParams = new LinkedHashMap<>();

    /**
     * Starts with only what the caller adds; okgo's constructor also copies OkGo's common headers
     * and params and sets Accept-Language and User-Agent.
     */
    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders httpHeaders) {
        headers.putAll(httpHeaders);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        urlParams.put(key, value == null ? "" : value);
        return (R) this;
    }

    /** Builds the OkHttp request. */
    protected abstract okhttp3.Request buildRequest();

    protected okhttp3.Request.Builder builder(String fullUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(fullUrl);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    public void execute(final Callback<T> callback) {
        OkGo.getInstance().getOkHttpClient().newCall(buildRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(Response.<T>error(-1, null, null, e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                final int code = response.code();
                final String message = response.message();
                // Any non-2xx code goes to onError here, after conversion; okgo sends only 404 and
                // 5xx codes to onError, without converting, and other codes to onSuccess.
                final boolean ok = response.isSuccessful();
                T body = null;
                Throwable failure = null;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    failure = t;
                } finally {
                    response.close();
                }
                final T result = body;
                final Throwable exception = failure;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok && exception == null) {
                            callback.onSuccess(Response.of(code, result));
                        } else {
                            callback.onError(Response.error(code, result, message, exception));
                        }
                    }
                });
            }
        });
    }

    protected static void post(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
