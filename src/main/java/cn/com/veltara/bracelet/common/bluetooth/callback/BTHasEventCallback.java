/*
 * Listener called with the raw bytes of a device event report.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface BTHasEventCallback {

    void hasEvent(byte[] data);

}
