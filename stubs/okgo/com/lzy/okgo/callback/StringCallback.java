// Stand-in for okgo 3.x (com.lzy.okgo, not served): a callback whose body is the response text (UTF-8).
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }
}
