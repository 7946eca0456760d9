// Stand-in for okgo 3.x (com.lzy.okgo, not served): the result handed to a callback (HTTP code, converted body, failure).
package com.lzy.okgo.model;

public final class Response<T> {

    private final int code;
    private final T body;
    private final Throwable exception;

    private Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(int code, T body) {
        return new Response<>(code, body, null);
    }

    public static <T> Response<T> error(int code, T body, Throwable exception) {
        return new Response<>(code, body, exception);
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
