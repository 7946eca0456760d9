/*
 * Listener for a single success flag about the last temperature data.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface TempLastCallback {

    void onLastTemp(boolean success);

}
