/*
 * Fetches the current user's cure-step types for a CureStepView. queryCureStepData shows loading,
 * posts the stored user's id as "uid" through the shared HealthyNetWorkUtil instance, then hands
 * the raw response string or error message to the view and dismisses loading.
 */
package cn.com.veltara.bracelet.me.healthy.cure.presenter;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.healthy.cure.view.CureStepView;

import org.json.JSONException;
import org.json.JSONObject;

public class CureStepListPresenter {

    private CureStepView cureStepView;

    public CureStepListPresenter(CureStepView cureStepView) {
        this.cureStepView = cureStepView;
    }

    public void queryCureStepData() {
        if (cureStepView != null) {
            cureStepView.showLoading();
        }
        // With no stored user the uid stays empty and the request is still sent.
        String uuid = "";
        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.sample-clinic.example/rbh-healthfileApi/cure_step/type/get", obj, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (cureStepView != null) {
                    // The flag passed here is always true, and the response goes to the view
                    // unparsed.
                    cureStepView.querySuccess(true, resp);
                    cureStepView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (cureStepView != null) {
                    cureStepView.queryError(msg);
                    cureStepView.dissmissLoading();
                }
            }
        });
    }
}
