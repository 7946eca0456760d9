/*
 * Listener for bind, unbind and login outcomes, each reported with the device address and a
 * success flag.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

/**
 * 扩展回调
 */
public interface BTOtherCallback {

    void OnBound(String address, boolean success);

    void OnUnBound(String address, boolean success);

    void OnLogin(String address, boolean success);

}
