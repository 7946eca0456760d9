/*
 * Listener that receives one order value as text, as a String.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

/**
 * <p>描述：蓝牙二进制指令转码</p>
 */
public  interface SetCarefitValueCallback {

    void result(String orderValue);

}
