/*
 * Listener for the outcome of a disconnect request, given as a boolean.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

/**
 * 断开设备回调
 */
public interface DisconnectCallback {

    void result(boolean isSuccess);

}
