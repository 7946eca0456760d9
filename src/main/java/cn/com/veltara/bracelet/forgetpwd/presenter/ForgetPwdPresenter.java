/*
 * Sends the forgot-password requests and reports each stage back through an IForgetPwdView. Each
 * public method tells the view it has started, builds a JSON body, posts it through the shared
 * HealthyNetWorkUtil instance and maps the success or error callback to the matching view method.
 * Every view call is guarded, so a null view simply gets no notice.
 */
package cn.com.veltara.bracelet.forgetpwd.presenter;

import cn.com.veltara.bracelet.common.helper.MD5Util;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.forgetpwd.view.IForgetPwdView;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdPresenter {

    private IForgetPwdView iForgetPwdView;

    public ForgetPwdPresenter(IForgetPwdView iForgetPwdView) {
        this.iForgetPwdView = iForgetPwdView;
    }

    public void getVeriCode(String phone) {
        // The view is notified before the request is built, so the countdown begins before the
        // request is even sent.
        if (iForgetPwdView != null)
            iForgetPwdView.getVeriCodeStart();
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("http://api.wellness-portal.example/rbh-userApi/api_login/forget/verifyCode", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (iForgetPwdView != null)
                    iForgetPwdView.getVeriCodeSucesss();
            }

            @Override
            public void onError(String msg) {
                if (iForgetPwdView != null)
                    iForgetPwdView.getVeriCodeFail(msg);
            }
        });
    }

    public void changePwd(String phone, String vericode, String pwd) {
        // Notified first so the view can show its loading state while the request runs.
        if (iForgetPwdView != null)
            iForgetPwdView.changePwdStart();
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("verifyCode", vericode);
            // The new password is sent as the MD5Util digest, never as typed.
            params.put("password", MD5Util.MD5(pwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("http://api.wellness-portal.example/rbh-userApi/api_login/forget", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (iForgetPwdView != null)
                    iForgetPwdView.chagePwdSuccess();
            }

            @Override
            public void onError(String msg) {
                if (iForgetPwdView != null)
                    iForgetPwdView.changePwdFail(msg);
            }
        });
    }

}
