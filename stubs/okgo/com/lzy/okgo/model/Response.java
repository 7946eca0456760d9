// Stand-in for okgo 3.x (com.lzy.okgo, not served): the result handed to a callback (HTTP code, converted body;
// on an error, the HTTP message and the exception, if any).
package com.lzy.okgo.model;

public final class Response<T> {

    private final int code;
    private final T body;
    private final String message;
    private final Throwable exception;

    private Response(int code, T body, String message, Throwable exception) {
        this.code = code;
        this.body = body;
        this.message = message;
        this.exception = exception;
    }

    public static <T> Response<T> of(int code, T body) {
        return new Response<>(code, body, null, null);
    }

    public static <T> Response<T> error(int code, T body, String message, Throwable exception) {
        return new Response<>(code, body, message, exception);
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }
}
