/*
 * Sends a password change for the stored user and reports the result back to a ChangePwdView. It
 * builds a JSON body from the user's phone and the MD5 digests of the old and new passwords, then
 * shows loading and posts it. Success writes the new password into the local user record before
 * the view is told, and an error only passes the message on.
 */
package cn.com.veltara.bracelet.me.setting.changepwd;

import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.MD5Util;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe: 修改密码
 */

public class ChangePwdPresenter {
    private ChangePwdView changePwdView;

    public ChangePwdPresenter(ChangePwdView changePwdView) {
        this.changePwdView = changePwdView;
    }

    /**
     * newPwd is final because both callbacks use it after this method has returned.
     */
    public void changePwd(String oldPwd, final String newPwd) {
        JSONObject params = new JSONObject();
        // A JSONException is only printed, so the request is still posted with whatever keys were
        // added before the failure.
        try {
            params.put("phone", DBUtil.getUser().getPhone());
            params.put("oldPassword", MD5Util.MD5(oldPwd));
            params.put("password", MD5Util.MD5(newPwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The view is checked for null here and in each callback, so a presenter with no view
        // still sends the request but updates nothing.
        if (changePwdView != null) {
            changePwdView.showLoading();
        }
        HealthyNetWorkUtil.getInstance().post("https://api.service.example/rbh-userApi/api_user/password/put", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (changePwdView != null) {
                    changePwdView.dissmissLoading();
                    // The local record gets newPwd as passed in, not its MD5 digest, and only
                    // after the server reports success.
                    DBUtil.updateUser("password", newPwd);
                    changePwdView.changeResult(true, newPwd, "");
                }
            }

            @Override
            public void onError(final String msg) {
                if (changePwdView != null) {
                    changePwdView.dissmissLoading();
                    changePwdView.changeResult(false, newPwd, msg);
                }
            }

        });
    }
}
