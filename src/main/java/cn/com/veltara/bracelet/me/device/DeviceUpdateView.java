/*
 * Receives firmware check results; three empty strings mean no usable upgrade.
 */
package cn.com.veltara.bracelet.me.device;

public interface DeviceUpdateView {

    void deviceVersionRespone(String url, String fileName, String version);

    void showLoading();

    void dissmissLoading();

}
