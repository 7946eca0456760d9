/*
 * Loads and saves the stored user's basic profile through HealthyNetWorkUtil, and reports each
 * outcome to the BaseInfoView given at construction. getPersonInfo posts an empty body and passes
 * the raw response to querySuccess; its failures go to saveError. savePersonInfo shows the loading
 * indicator, converts the form strings to typed fields, posts them and dismisses the indicator in
 * either callback. On success it also copies the same values into the local user through DBUtil.
 */
package cn.com.veltara.bracelet.me.healthy.baseinf.presenter;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.healthy.baseinf.view.BaseInfoView;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfoPresenter {

    BaseInfoView baseInfoView;

    public BaseInfoPresenter(BaseInfoView view) {
        this.baseInfoView = view;
    }

    public void getPersonInfo() {
        JSONObject jsonObject = new JSONObject();
        HealthyNetWorkUtil.getInstance().post("https://api.health-service.example/rbh-userApi/api_user/get", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (baseInfoView != null) {
                    baseInfoView.querySuccess(resp);
                }
            }

            @Override
            public void onError(String msg) {
                if (baseInfoView != null) {
                    baseInfoView.saveError(msg);
                }
            }
        });
    }
    public void savePersonInfo(final String realName, final String sex, final String birthday, final String height, final String weight, final String doctorCode) {
        if (baseInfoView != null) {
            baseInfoView.showLoading();
        }
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uuid);
            jsonObject.put("realName", realName);
            // "男" is sent as 1, and any other value, including an empty string, is sent as 2;
            // onSuccess repeats the same mapping for the local store.
            jsonObject.put("sex", sex.equals("男") ? 1 : 2);
            jsonObject.put("birthday", DateUtil.getTimeLong(birthday));
            // Height and weight must be a number followed by a two-character unit: "170cm" becomes
            // "170" and then 170. A shorter or non-numeric value throws an unchecked exception
            // that the JSONException catch does not cover, so nothing is posted.
            jsonObject.put("height", Integer.valueOf(height.substring(0, height.length() - 2)));
            jsonObject.put("weight", Integer.valueOf(weight.substring(0, weight.length() - 2)));
            jsonObject.put("doctorCode", doctorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.health-service.example/rbh-healthfileApi/api_baseInfo/put", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (baseInfoView != null) {
                    baseInfoView.saveSuccess(resp);
                    baseInfoView.dissmissLoading();
                }
                //同步本地用户数据
                DBUtil.updateUser("realName", realName);
                // The local copy is written only after the server accepted the save, and each
                // value is derived again exactly as in the request, so both sides hold the same
                // numbers.
                DBUtil.updateUser("sex", sex.equals("男") ? 1 : 2);
                DBUtil.updateUser("birthday", DateUtil.getTimeLong(birthday));
                DBUtil.updateUser("height", Integer.valueOf(height.substring(0, height.length() - 2)).intValue());
                DBUtil.updateUser("weight", Integer.valueOf(weight.substring(0, weight.length() - 2)).intValue());
                DBUtil.updateUser("doctorCode", doctorCode);

            }

            @Override
            public void onError(String msg) {
                if (baseInfoView != null) {
                    baseInfoView.saveError(msg);
                    baseInfoView.dissmissLoading();
                }
            }
        });
    }
}
