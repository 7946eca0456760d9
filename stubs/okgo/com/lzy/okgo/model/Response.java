// Stand-in for okgo 3.x (com.lzy.okgo, not served): the result handed to a callback (HTTP code, converted body).
package com.lzy.okgo.model;

public final class Response<T> {

    private final int code;
    private final T body;

    private Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public static <T> Response<T> of(int code, T body) {
        return new Response<>(code, body);
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
