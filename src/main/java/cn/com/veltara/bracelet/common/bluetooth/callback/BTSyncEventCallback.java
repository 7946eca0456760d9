package cn.com.veltara.bracelet.common.bluetooth.callback;

/**
 * Describe:蓝牙手环事件回调
 */
public interface BTSyncEventCallback {

    /**
     * returns event data
     */
    void EventData(byte[] data);
}
