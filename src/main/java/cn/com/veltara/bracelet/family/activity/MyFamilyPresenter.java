/*
 * Sends family-member requests to the patient API and reports each outcome to a MyFamilyView. Each
 * request builds a JSONObject body, shows the view's loading state, and posts through the
 * HealthyNetWorkUtil singleton. In the callback it dismisses loading and calls the matching view
 * method with a success flag plus either the response or the error message. Successful calls also
 * pass the result to DBUtil, keeping the local member data in step with the server. The view
 * reference is fixed at construction and checked for null before each use.
 */
package cn.com.veltara.bracelet.family.activity;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.family.model.Familybean;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFamilyPresenter {

    /**
     * May be null; every call on it is guarded, so a callback that arrives with no view skips the
     * UI step.
     */
    private MyFamilyView familyView;

    public MyFamilyPresenter(MyFamilyView familyView) {
        this.familyView = familyView;
    }

    /**
     * Toggles SMS alerts for one member, keyed by its id: state true sends messageStatus 1 and
     * false sends 0. familybean must not be null, because its id is read before any request is
     * made.
     */
    public void setSmsAlert(final Familybean familybean, final Boolean state) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", familybean.getId());
            int int_state = state?1:0;
            params.put("messageStatus", int_state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (familyView != null )
            familyView.showLoading();
        HealthyNetWorkUtil.getInstance().post("https://api.demo-service.example/rbh-patientApi/api_patient/family/put", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (familyView != null ) {
                    familyView.dissmissLoading();
                    // The local record gets the same 1/0 value only after the server accepted the
                    // change, and only while a view is attached.
                    DBUtil.upDateFaimlyData(familybean, "sms", state?1:0);
                    if (state){
                        // The first argument reports that the request succeeded, not the new
                        // state; only the message text tells on from off.
                        familyView.setSmsAlert(true,"短信通知已开启");
                    } else {
                        familyView.setSmsAlert(true,"短信通知已关闭");
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (familyView != null ) {
                    familyView.dissmissLoading();
                    // false marks a failed request; DBUtil is not called, so the local value stays
                    // as it was.
                    familyView.setSmsAlert(false, msg);
                }
            }
        });
    }

    /**
     * Same flow as setSmsAlert, but for phone alerts, using phoneStatus and the "phone" DBUtil
     * key. A null familybean makes the call do nothing, and no loading is shown.
     */
    public void setPhoneAlert(final Familybean familybean, final Boolean state) {
        if (familybean != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("id", familybean.getId());
                int int_state = state ? 1 : 0;
                params.put("phoneStatus", int_state);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (familyView != null)
                familyView.showLoading();
            HealthyNetWorkUtil.getInstance().post("https://api.demo-service.example/rbh-patientApi/api_patient/family/put", params, new BaseRespCallback() {
                @Override
                public void onSuccess(String resp) {
                    if (familyView != null) {
                        familyView.dissmissLoading();
                        DBUtil.upDateFaimlyData(familybean, "phone", state?1:0);
                        if (state){
                            familyView.setPhoneAlert(true,"电话通知已开启");
                        } else {
                            familyView.setPhoneAlert(true,"电话通知已关闭");
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    if (familyView != null) {
                        familyView.dissmissLoading();
                        familyView.setPhoneAlert(false, msg);
                    }
                }
            });
        }
    }
    /**
     * 按 id 删除家庭成员
     */
    public void deleteFamilyById(final String id){
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (familyView != null )
            familyView.showLoading();
        HealthyNetWorkUtil.getInstance().post("https://api.demo-service.example/rbh-patientApi/api_patient/family/del", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                // Runs before the view check, so DBUtil.deleteFamilyByPhone receives the same id
                // even with no view attached; the view then gets the raw response body.
                DBUtil.deleteFamilyByPhone(id);
                if (familyView != null ) {
                    familyView.dissmissLoading();
                    familyView.deleteFamilyByPhone(true, resp);
                }
            }

            @Override
            public void onError(String msg) {
                if (familyView != null ) {
                    familyView.dissmissLoading();
                    familyView.deleteFamilyByPhone(false, msg);
                }
            }
        });
    }

    /**
     * 获取家人列表
     */
    public void getFamilys(){
        JSONObject params = new JSONObject();
        try {
            // Reads the saved uid, falling back to an empty string when none is stored, so the
            // request is still sent.
            params.put("uid", SPUtil.getString(App.getInstance(), "uid",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (familyView != null )
            familyView.showLoading();
        HealthyNetWorkUtil.getInstance().post("https://api.demo-service.example/rbh-patientApi/api_patient/family/all/get", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                Gson gson = new Gson();
                // Gson expects resp to be a JSON array of member objects; the TypeToken keeps the
                // List<Familybean> element type that erasure would otherwise drop.
                List<Familybean> familys = gson.fromJson(resp, new TypeToken<List<Familybean>>(){}.getType());
                // The parsed list goes to DBUtil before the view sees it, whether or not a view is
                // attached.
                DBUtil.saveFamilyData(familys);
                if (familyView != null ) {
                    familyView.dissmissLoading();
                    familyView.getFamilys(true, resp, familys);
                }
            }

            @Override
            public void onError(String msg) {
                if (familyView != null ) {
                    familyView.dissmissLoading();
                    // On failure the list argument is null, so the view must check the flag before
                    // using it.
                    familyView.getFamilys(false, msg, null);
                }
            }
        });
    }
}
