/*
 * Checks whether a scanned BLE device is already registered and binds it to the current account.
 * checkDeviceAvailable posts the device MAC and treats a reply body of exactly "null" as free.
 * boundDevice posts the MAC and name and, on success, saves both to preferences before telling the
 * view. Only checkDeviceAvailable calls showLoading; boundDevice only dismisses it.
 */
package cn.com.veltara.bracelet.me.device;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;

import com.us.ble.central.BLEDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanDevicePresenter {

    private ScanDeviceView deviceView;

    public ScanDevicePresenter(ScanDeviceView deviceView) {
        this.deviceView = deviceView;
    }

    public void boundDevice(final String deviceName, final String macAddress, String firmVersion, String hardVersion) {
        JSONObject params = new JSONObject();
        try {
            params.put("mac", macAddress);
            params.put("name", deviceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("http://api.bracelet-service.example/rbh-deviceApi/api_device/post", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                // Saved before the view check, so the binding is persisted even when no view is
                // attached.
                SPUtil.putString(App.getInstance(), "macAddress", macAddress);
                SPUtil.put(App.activity, "deviceName", deviceName);
                if (deviceView != null) {
                    deviceView.dissmissLoading();
                    deviceView.boundResult(true, result);
                }
            }

            @Override
            public void onError(String message) {
                if (deviceView != null) {
                    deviceView.dissmissLoading();
                    deviceView.boundResult(false, message);
                }
            }
        });

    }

    public void checkDeviceAvailable(final BLEDevice bleDevice) {
        JSONObject params = new JSONObject();
        try {
            params.put("mac", bleDevice.getAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (deviceView != null) deviceView.showLoading();
        HealthyNetWorkUtil.getInstance().post("http://api.bracelet-service.example/rbh-deviceApi/api_device/mac/get", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (deviceView != null) {
                    // Exact string match: a body of "null" means unbound and gives true with an
                    // empty message; any other body, even an empty one, gives false with a fixed
                    // "already bound" message.
                    if (result.equals("null")) {
                        deviceView.dissmissLoading();
                        deviceView.checkDeviceResult(true, bleDevice, "");
                    } else {
                        deviceView.dissmissLoading();
                        deviceView.checkDeviceResult(false, bleDevice, "该设备已绑定");
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (deviceView != null) {
                    deviceView.dissmissLoading();
                    // A network or server error also reports false, so the flag alone does not
                    // tell an error from a bound device.
                    deviceView.checkDeviceResult(false, bleDevice, message);
                }
            }
        });
    }

}
