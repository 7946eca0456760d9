// Stand-in for okgo 3.x (com.lzy.okgo, not served): GET; params go into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : urlParams.entrySet()) {
            httpUrl.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder(httpUrl.build().toString()).get().build();
    }
}
