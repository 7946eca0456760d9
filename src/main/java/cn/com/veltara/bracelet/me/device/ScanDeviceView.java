/*
 * Receives loading state, scanned-device availability checks and bind results from the scan
 * presenter.
 */
package cn.com.veltara.bracelet.me.device;

import com.us.ble.central.BLEDevice;

public interface ScanDeviceView {

    void dissmissLoading();

    void showLoading();

    void boundResult(Boolean available, String message);

    void checkDeviceResult(Boolean available, BLEDevice bleDevice, String message);

}
