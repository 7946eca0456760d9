/*
 * Listener for a single success flag about the last sleep data.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface SleepLastCallback {

    void onLastSleep(boolean success);

}
