/*
 * Receives a request's outcome: the success payload string or an error message.
 */
package cn.com.veltara.bracelet.common.net;

public abstract class BaseRespCallback {

    public abstract void onSuccess(String response);

    public abstract void onError(String message);

}
