// Stand-in for okgo 3.x (com.lzy.okgo, not served): GET of the URL as it is (the app adds no params to one).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest() {
        return builder(url).get().build();
    }
}
