/*
 * Listener for a single success flag about the last sports data.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface SportsLastCallback {

    void onLastSprots(boolean success);

}
