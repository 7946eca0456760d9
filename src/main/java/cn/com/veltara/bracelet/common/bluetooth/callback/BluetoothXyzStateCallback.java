/*
 * Listener for a single success or failure result, given as one boolean.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface BluetoothXyzStateCallback {

    void resultState(boolean isSuccess);

}
