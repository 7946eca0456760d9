/*
 * Sends add and edit requests for a family contact and reports the outcome to an AddFamilyView.
 * Each method copies the Familybean fields into a JSON body, shows loading, and posts it. On
 * success it saves the bean to the local database before dismissing loading and reporting true; on
 * error it dismisses loading and reports false with the callback's message.
 */
package cn.com.veltara.bracelet.family.activity;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.family.model.Familybean;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFamilyPresenter {
    /**
     * May be null; every view call checks for this, so with a null view the request and the local
     * save still run.
     */
    private AddFamilyView familyView;

    public AddFamilyPresenter(AddFamilyView familyView) {
        this.familyView = familyView;
    }

    /**
     * Posts a new contact without an id field; the bean is saved locally only after the server
     * reports success.
     */
    public void addFamily(final Familybean family) {
        JSONObject params = new JSONObject();
        try {
            params.put("phoneStatus", family.getPhoneStatus());
            params.put("phone", family.getPhone());
            params.put("img", family.getImg());
            params.put("name", family.getName());
            params.put("messageStatus", family.getMessageStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (familyView!=null)familyView.showLoading();
        HealthyNetWorkUtil.getInstance().post("http://api.sample-service.example/rbh-patientApi/api_patient/family/post", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                // Saving before notifying means the view's result handler, and the list screen it
                // returns to, already sees the stored record.
                DBUtil.saveFamilyData(family);
                if (familyView!=null) {
                    familyView.dissmissLoading();
                    familyView.addResult(true, "");

                }
            }

            @Override
            public void onError(String msg) {
                if (familyView!=null) {
                    familyView.dissmissLoading();
                    familyView.addResult(false, msg);
                }
            }
        });
    }

    /**
     * Like addFamily, but it includes the record id, posts to the update endpoint and reports
     * through changeResult.
     */
    public void changeFamilyInfo(final Familybean family) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", family.getId());
            params.put("phoneStatus", family.getPhoneStatus());
            params.put("phone", family.getPhone());
            params.put("img", family.getImg());
            params.put("name", family.getName());
            params.put("messageStatus", family.getMessageStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (familyView!=null)familyView.showLoading();
        HealthyNetWorkUtil.getInstance().post("http://api.sample-service.example/rbh-patientApi/api_patient/family/put", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                DBUtil.saveFamilyData(family);
                if (familyView!=null) {
                    familyView.dissmissLoading();
                    familyView.changeResult(true, "");
                }
            }

            @Override
            public void onError(String msg) {
                if (familyView!=null) {
                    familyView.dissmissLoading();
                    familyView.changeResult(false, msg);
                }
            }
        });
    }

}
