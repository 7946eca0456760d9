/*
 * Presenter for the personal-info screen that runs three network requests and reports each outcome
 * back to the attached view. Avatar upload reads the uid from shared preferences, while the
 * health-progress query takes the id from the locally stored user. Successful avatar and profile
 * responses are written into the local user record through DBUtil before the view is told, so
 * later reads of the stored user see the new values. Each callback checks the view for null first,
 * so a presenter built with null still sends its requests and still updates the local avatar after
 * an upload.
 */
package cn.com.veltara.bracelet.me.personinfo.presenter;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.common.net.UpLoadRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.personinfo.model.User;
import cn.com.veltara.bracelet.me.personinfo.view.PersonInfoView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Progress;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoPresenter {

    /**
     * Receives the results and may be null; each use below is guarded.
     */
    private PersonInfoView personInfoView;

    public PersonInfoPresenter(PersonInfoView personInfoView) {
        this.personInfoView = personInfoView;
    }

    /**
     * 上传头像
     *
     *
     * **/
    public void uploadAvatar(String path) {

        // An empty string is the fallback when no uid has been saved, and it is passed to the
        // upload unchanged.
        String uId = SPUtil.getString(App.getInstance(),"uid","");

        if (personInfoView != null) {
            // Loading is shown before the request, and both onSuccess and onError dismiss it, so
            // it stays up only while the upload is pending.
            personInfoView.showLoading();
        }

        HealthyNetWorkUtil.getInstance().uploadImage("https://api.health-service.example/rbh-userApi/api_user/img/put",uId,path,new UpLoadRespCallback() {
            @Override
            public void onSuccess(String result) {
                // The server's result string is stored as the user's avatar value, and the same
                // string is handed to the view.
                DBUtil.updateUser("avatar",result);
                if (personInfoView != null) {
                    // On success the message argument is empty; on failure the avatar argument is
                    // empty instead.
                    personInfoView.uploadAvatarResult(true,result,"");
                    personInfoView.dissmissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                if (personInfoView != null) {
                    personInfoView.uploadAvatarResult(false,"",msg);
                    personInfoView.dissmissLoading();
                }
            }

            // Upload progress is not passed on to the view.
            @Override
            public void upLoadProgress(Progress progress) {

            }
        });

    }


    /**
     *
     * 查询健康档案进度
     *
     * */
    public void queryHealthyProgress() {

        // Stays empty when no user is stored locally, and the request is then sent with an empty
        // uid.
        String uId = "";
        if (DBUtil.getUser() != null) {
            uId = DBUtil.getUser().getId();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // JSONException is only logged; the request below is sent with whatever the object
            // holds.
            jsonObject.put("uid",uId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This query neither shows nor dismisses a loading indicator; results go to querySuccess
        // or onError.
        HealthyNetWorkUtil.getInstance().post("https://api.health-service.example/rbh-healthfileApi/api_dataIntegrity/get",jsonObject,new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (personInfoView != null) {
                    personInfoView.querySuccess(result);
                }
            }

            @Override
            public void onError(String msg) {
                if (personInfoView != null) {
                    personInfoView.onError(msg);
                }
            }
        });

    }

    /**
     *
     * 获取个人信息
     *
     * */
    public void getPersonInfo() {

        // Empty body, so the request carries no explicit user id.
        JSONObject jsonObject = new JSONObject();

        HealthyNetWorkUtil.getInstance().post("https://api.health-service.example/rbh-userApi/api_user/get",jsonObject,new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                if (personInfoView != null) {
                    //更新本地用户信息
                    User user = new Gson().fromJson(result,User.class);
                    DBUtil.updateUser("avatar",user.getAvatar());
                    DBUtil.updateUser("realName",user.getRealName());
                    personInfoView.personInfo(result);
                }
            }

            @Override
            public void onError(String msg) {
                if (personInfoView != null) {
                    personInfoView.onError(msg);
                }
            }
        });

    }

}
