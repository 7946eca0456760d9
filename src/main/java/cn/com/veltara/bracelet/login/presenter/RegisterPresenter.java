/*
 * Runs the sign-up screen. getRegisterVeriCode asks the server for a verification code for a
 * phone. newRegister posts the phone, code, hashed password and doctor code, then saves uid, token
 * and a User row the same way LoginPresenter does. Every view call is guarded by a null check, so
 * a presenter built with a null view still sends requests but reports nothing. Both requests go
 * through the shared HealthyNetWorkUtil singleton.
 */
package cn.com.veltara.bracelet.login.presenter;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.MD5Util;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.login.model.RegisterBean;
import cn.com.veltara.bracelet.login.view.IRegisterView;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.personinfo.model.User;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面的p层
 */
public class RegisterPresenter {

    private IRegisterView registerView;
    public RegisterPresenter(IRegisterView registerView) {
        this.registerView = registerView;
    }

    /** 获取验证码 */
    public void getRegisterVeriCode(final String phone){
        if (registerView!=null){
            registerView.getVeriCodeStart();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success only notifies the view; the response body is not read.
        HealthyNetWorkUtil.getInstance().post("http://api.service.example/rbh-userApi/api_login/register/verifyCode", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
                if (registerView!=null){
                    registerView.getVeriCodeSucesss();
                }
            }

            @Override
            public void onError(String error) {
                if (registerView!=null){
                    registerView.getVeriCodeFail(error);
                }
            }
        });

    }

    /** 验证码基础上的注册 */
    public void newRegister(final String phone,final String pwd,final String veriCode,String doctorCode){
        if (registerView!=null){
            registerView.registerStart();
        }
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("phone",phone);
            jsonObject.put("verifyCode",veriCode);
            jsonObject.put("password",MD5Util.MD5(pwd));
            // doctorCode is put as given; org.json removes the key when the value is null, so a
            // null code simply leaves the field out of the request.
            jsonObject.put("doctorCode",doctorCode);
        }catch (JSONException e){
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("http://api.service.example/rbh-userApi/api_login/register", jsonObject, new BaseRespCallback() {
            @Override
            public void onSuccess(String str) {
               // The view hears of success before the uid, token and User are saved below, so work
               // done synchronously inside registerSuccess will not yet find them in SPUtil or the
               // database.
               if(registerView!=null){
                   registerView.registerSuccess();
               }
                Gson gson=new Gson();
                RegisterBean bean= gson.fromJson(str,RegisterBean.class);
                // 存储于SPUtil
                SPUtil.put(App.getInstance(),"uid",bean.getUser().getId());
                SPUtil.put(App.getInstance(),"token",bean.getToken());

                // 存储于数据库
                User user=new User();
                user.setId(bean.getUser().getId());
                user.setCode(bean.getUser().getCode());
                user.setPhone(phone);
                user.setPassword(MD5Util.MD5(pwd));

                DBUtil.saveUser(user);

            }

            @Override
            public void onError(String error) {
                if(registerView!=null){
                    registerView.registerFail(error);
                }
            }
        });



    }
}
