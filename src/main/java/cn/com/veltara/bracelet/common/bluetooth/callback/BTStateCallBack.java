/*
 * Listener for a Bluetooth state change, passed as an int code.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface BTStateCallBack {

    void btState(int state);
}
