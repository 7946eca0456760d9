/*
 * Callbacks for showing loading state and reporting unbind results.
 */
package cn.com.veltara.bracelet.me.device;

public interface DeviceView {

    void dissmissLoading();

    void showLoading();

    void upDateMacAdress();

    void unBoundDevice(Boolean success, String message);

}
