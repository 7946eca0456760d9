/*
 * Listener called with a byte array of raw triaxial data.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface BTTriaxialDataCallBack {

    void triaxialData(byte[] data);
}
