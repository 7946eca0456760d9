/*
 * Listener for a read value, given its UUID and the data as text.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface BTReadCallBack {

    void readValue(String uuid, String data);
}
