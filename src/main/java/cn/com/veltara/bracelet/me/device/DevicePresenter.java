/*
 * Sends an unbind request for one MAC address and reports the outcome to a DeviceView; loading is
 * shown before the post and dismissed in both callbacks.
 */
package cn.com.veltara.bracelet.me.device;

import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePresenter {

    private DeviceView deviceView;

    public DevicePresenter(DeviceView deviceView) {
        this.deviceView = deviceView;
    }

    public void unboundDevice(String macAddress) {
        // Every view call is null-guarded, so the presenter keeps working with no view attached.
        if (deviceView != null)
            deviceView.showLoading();
        JSONObject params = new JSONObject();
        // A JSONException here is only printed, and the request is still posted.
        try {
            params.put("mac", macAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("http://api.bracelet-service.example/rbh-deviceApi/api_device/del", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (deviceView != null) {
                    deviceView.dissmissLoading();
                    // Success carries an empty message; only onError passes the server's text on
                    // to the view.
                    deviceView.unBoundDevice(true, "");
                }
            }

            @Override
            public void onError(String message) {
                if (deviceView != null) {
                    deviceView.dissmissLoading();
                    deviceView.unBoundDevice(false, message);
                }
            }
        });
    }

}
