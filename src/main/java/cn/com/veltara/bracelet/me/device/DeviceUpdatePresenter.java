/*
 * Asks the server for a firmware upgrade file and later reports the upgrade's progress.
 * checkVersion and checkVersionTest post the current version as fileName. They parse the reply's
 * "file" object, hand url, fileName and version to the view, and store fileName and the reply's
 * "id" as transactionId. uploadStatus then sends those two stored values with the MAC and a
 * status, so it depends on a check having completed first; before that both are null.
 */
package cn.com.veltara.bracelet.me.device;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.community.LogUtils;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUpdatePresenter {

    private DeviceUpdateView deviceUpdateView;
    /**
     * Written only inside the check callbacks and only while a view is attached; a parse failure
     * leaves the previous values in place.
     */
    private String fileName, transactionId;

    public DeviceUpdatePresenter(DeviceUpdateView deviceUpdateView) {
        this.deviceUpdateView = deviceUpdateView;
    }

    /**
     * 上传固件升级状态
     */
    public void uploadStatus(String macAddress, String status) {
        JSONObject params = new JSONObject();
        try {
            // With no prior check transactionId is null, and org.json's put with a null value
            // drops the key instead of sending it; the same holds for fileName.
            params.put("id", transactionId);
            // User name and phone are added only when a user is logged in.
            if (DBUtil.getUser() != null) {
                params.put("userName", DBUtil.getUser().getRealName());
                params.put("phone", DBUtil.getUser().getPhone());
            }
            params.put("mac", macAddress);
            params.put("fileName", fileName);
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks are empty: the outcome is ignored and the view is never told.
        HealthyNetWorkUtil.getInstance().post("http://api.bracelet-service.example/rbh-contractApi/api_firmware/addStatus", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    public void checkVersion(String version) {
        if (deviceUpdateView != null)
            deviceUpdateView.showLoading();
        JSONObject params = new JSONObject();
        // Falls back to an empty phone when there is no user, so the key is still sent.
        String phone="";
        if(DBUtil.getUser()!=null)
            phone=DBUtil.getUser().getPhone();
        try {
            LogUtils.e(version);
            params.put("fileName", version);
            params.put("phone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("http://api.bracelet-service.example/rbh-contractApi/api_firmware/download", params, new BaseRespCallback() {

            @Override
            public void onSuccess(String result) {
                // All parsing sits inside the view check, so with no view the reply is dropped and
                // the stored fields stay unchanged.
                if (deviceUpdateView != null) {
                    deviceUpdateView.dissmissLoading();
                    JSONObject jsonObject;
                    try {
                        //解析新版本升级文件信息
                        jsonObject = new JSONObject(result);
                        //get升级文件信息部分
                        JSONObject jsonObjectFile = new JSONObject(jsonObject.getString("file"));
                        // All three keys must be present; for example file {url, fileName
                        // "v2.bin", version "2"} passes those values to the view and stores
                        // "v2.bin", while a missing version yields three empty strings and clears
                        // fileName.
                        if (jsonObjectFile.has("url") && jsonObjectFile.has("fileName") && jsonObjectFile.has("version")) {
                            fileName = jsonObjectFile.getString("fileName");
                            deviceUpdateView.deviceVersionRespone(jsonObjectFile.getString("url"), fileName, jsonObjectFile.getString("version"));

                        } else {
                            fileName = "";// 清空本地文件名
                            deviceUpdateView.deviceVersionRespone("", "", "");
                        }
                        //拿到transactionId，上传升级状态时使用
                        if (jsonObject.has("id")) {
                            transactionId = jsonObject.getString("id");
                        }else{
                            transactionId = "";
                        }
                    } catch (JSONException e) {
                        deviceUpdateView.deviceVersionRespone("", "", "");
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(String s) {
                if (deviceUpdateView != null) {
                    deviceUpdateView.dissmissLoading();
                    // The error text is discarded, so a failed request looks the same to the view
                    // as no available upgrade.
                    deviceUpdateView.deviceVersionRespone("", "", "");
                }
            }
        });
    }

    /**
     * Same flow against the test endpoint, without the phone and with the raw reply logged; it
     * writes the same fileName and transactionId that uploadStatus reads.
     */
    public void checkVersionTest(String version) {
        if (deviceUpdateView != null)
            deviceUpdateView.showLoading();
        JSONObject params = new JSONObject();
        try {
            LogUtils.e(version);
            params.put("fileName", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("http://api.bracelet-service.example/rbh-contractApi/api_firmware/test/download", params, new BaseRespCallback() {

            @Override
            public void onSuccess(String result) {
                if (deviceUpdateView != null) {
                    deviceUpdateView.dissmissLoading();
                    JSONObject jsonObject;
                    try {
                        LogUtils.e(result);
                        jsonObject = new JSONObject(result);
                        JSONObject jsonObjectFile = new JSONObject(jsonObject.getString("file"));
                        if (jsonObjectFile.has("url") && jsonObjectFile.has("fileName") && jsonObjectFile.has("version")) {
                            fileName = jsonObjectFile.getString("fileName");
                            deviceUpdateView.deviceVersionRespone(jsonObjectFile.getString("url"), fileName, jsonObjectFile.getString("version"));

                        } else {
                            fileName = "";// 清空本地文件名
                            deviceUpdateView.deviceVersionRespone("", "", "");
                        }
                        if (jsonObject.has("id")) {
                            transactionId = jsonObject.getString("id");
                        }else{
                            transactionId = "";
                        }
                    } catch (JSONException e) {
                        deviceUpdateView.deviceVersionRespone("", "", "");
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(String s) {
                if (deviceUpdateView != null) {
                    deviceUpdateView.dissmissLoading();
                    deviceUpdateView.deviceVersionRespone("", "", "");
                }
            }
        });

    }

}
