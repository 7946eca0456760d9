/*
 * Drives the login screen by sending the phone number and hashed password to the login endpoint
 * through the shared HealthyNetWorkUtil. On success, it stores the returned uid and token in
 * SPUtil and a User row through DBUtil before telling the view. The view is held for the
 * presenter's lifetime. It is shown a progress state that both callback branches dismiss.
 */
package cn.com.veltara.bracelet.login.presenter;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.MD5Util;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.login.model.RegisterBean;
import cn.com.veltara.bracelet.login.view.ILoginView;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.personinfo.model.User;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter {

    private ILoginView loginView;
        public LoginPresenter(ILoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * Takes the raw password and hashes it here and again in the success callback, so the request
     * and the stored User hold the same MD5Util output.
     */
    public void login(final String userName, final String pwd) {
        loginView.showProgress();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", userName);
            jsonObject.put("password", MD5Util.MD5(pwd));
        } catch (JSONException e) {
            // A JSON failure is only logged, and the post still goes out with whatever fields were
            // already added.
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("http://api.service.example/rbh-userApi/api_login/login", jsonObject, new BaseRespCallback(){
            @Override
            public void onSuccess(String str) {
                Gson gson=new Gson();
                RegisterBean bean= gson.fromJson(str,RegisterBean.class);
                // 存储于SPUtil
                SPUtil.put(App.getInstance(),"uid",bean.getUser().getId());
                SPUtil.put(App.getInstance(),"token",bean.getToken());

                // 存储于数据库
                User user=new User();
                user.setId(bean.getUser().getId());
                user.setCode(bean.getUser().getCode());
                user.setPhone(userName);
                user.setPassword(MD5Util.MD5(pwd));
                DBUtil.saveUser(user);

                // view层的回调
                loginView.dismissProgress();
                loginView.loginSucess();
            }

            @Override
            public void onError(String error) {
                loginView.dismissProgress();
                loginView.loginFail(error);
            }
        });
    }

}
