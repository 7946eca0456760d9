/*
 * Listener for whether a sent order succeeded; BTLogic's time-sync step ignores the value.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface BTOrderResponseCallback {

    void isOrderSuccessful(Boolean state);
}
