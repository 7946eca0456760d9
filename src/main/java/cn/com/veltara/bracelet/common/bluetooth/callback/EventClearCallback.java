/*
 * Listener for the event clear reply; BTLogic goes on whatever the flag says.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

/**
 * <p>描述：清除设备事件</p>
 */
public interface EventClearCallback {

    void clearResult(boolean issuccess);


}
