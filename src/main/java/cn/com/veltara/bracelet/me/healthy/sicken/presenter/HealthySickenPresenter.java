/*
 * Loads and saves the current user's medical history over HTTP and reports the outcome to a
 * SickenView. Each call shows the loading state, reads the user id from the local database, builds
 * a JSON body and posts it to its endpoint. The callback then hands the raw response text to the
 * view and hides the loading state. The presenter does not parse the response and keeps no state
 * besides the view.
 */
package cn.com.veltara.bracelet.me.healthy.sicken.presenter;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.healthy.sicken.view.SickenView;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthySickenPresenter {

    /**
     * May be null; every use, including the later network callbacks, checks it first, so a null
     * view just skips the UI updates.
     */
    SickenView sickenView ;

    public HealthySickenPresenter(SickenView sickenView) {
        this.sickenView = sickenView ;
    }

    public void getPersonSicken() {

        if (sickenView != null) {
            sickenView.showLoading();
        }

        // Stays empty when no user is stored, and the request is still sent with an empty uid.
        String uuid = "";

        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        JSONObject data = new JSONObject();
        // If a put fails, the trace is printed and the request still goes out with whatever keys
        // were added before the failure.
        try {
            data.put("uid",uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.healthy-service.example/rbh-perfectloginApi/case_history/get";
        HealthyNetWorkUtil.getInstance().post(url, data, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (sickenView != null) {
                    // The result is delivered before loading is hidden, so the view handles the
                    // data while its loading state is still shown.
                    sickenView.querySuccess(result);
                    sickenView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (sickenView != null) {
                    // SickenView has no separate query-error callback, so a failed load is
                    // reported through saveError as well.
                    sickenView.saveError(msg);
                    sickenView.dissmissLoading();
                }
            }
        });



    }

    /**
     * Sends all five values under their own keys together with the stored user id; a null argument
     * is passed straight to JSONObject.put.
     */
    public void savePersonSicken(String pasthis,String familyhis,String allergyhis,String intellect,String onetime) {

        if (sickenView != null) {
            sickenView.showLoading();
        }

        String uuid = "";

        if (DBUtil.getUser() != null) {
            uuid = DBUtil.getUser().getId();
        }

        JSONObject data = new JSONObject();
        try {
            data.put("uid",uuid);
            data.put("pasthis",pasthis);
            data.put("familyhis",familyhis);
            data.put("allergyhis",allergyhis);
            data.put("intellect",intellect);
            data.put("onetime",onetime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.healthy-service.example/rbh-perfectloginApi/case_history/put";
        HealthyNetWorkUtil.getInstance().post(url, data, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (sickenView != null) {
                    sickenView.saveSuccess(result);
                    sickenView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (sickenView != null) {
                    sickenView.saveError(msg);
                    sickenView.dissmissLoading();
                }
            }
        });


    }

}
