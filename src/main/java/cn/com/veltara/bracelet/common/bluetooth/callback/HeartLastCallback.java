/*
 * Listener for a single success flag about the last heart data.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface HeartLastCallback {

    void onLastHeart(boolean success);

}
