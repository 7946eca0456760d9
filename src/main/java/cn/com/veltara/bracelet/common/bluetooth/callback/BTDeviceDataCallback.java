/*
 * Listener for raw device data, with its address and an int result.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface BTDeviceDataCallback {

    void OnDeviceResult(String address, int result, byte[] data);

}
