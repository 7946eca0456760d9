/*
 * Holds one server reply, generic in its payload type T so each call can name its own data class,
 * with a getter and setter per field.
 */
package cn.com.veltara.bracelet.common.net;

/**
 * One server reply: {"code": 200, "data": ..., "message": ...}. code 200 is success.
 */
public class BaseResp<T> {

    private int code;

    private T data;

    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
