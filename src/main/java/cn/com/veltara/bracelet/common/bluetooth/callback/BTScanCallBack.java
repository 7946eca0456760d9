/*
 * Listener for scan output, given either as raw scanner results or as app DeviceBean items.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

import cn.com.veltara.bracelet.home.measure.model.DeviceBean;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public interface BTScanCallBack {

    void scanResults(List<ScanResult> results);

    void scanResult(List<DeviceBean> results);
}
