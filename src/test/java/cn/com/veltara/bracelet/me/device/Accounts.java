package cn.com.veltara.bracelet.me.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.personinfo.model.User;
import cn.com.veltara.bracelet.server.BackendServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Test set-up: an account registered on the backend stand-in and signed in on the phone, as after registration. */
final class Accounts {
    private static final String USER_API = "http://api.service.example/rbh-userApi/";

    private Accounts() {
    }

    /** Registers the phone on the server; when signIn, stores uid, token and the user as RegisterPresenter does. */
    static void register(String phone, boolean signIn) throws Exception {
        if (App.activity == null) App.activity = Robolectric.buildActivity(Activity.class).setup().get(); // a screen in front
        post(USER_API + "api_login/register/verifyCode", new JSONObject().put("phone", phone));
        JSONObject data = new JSONObject(post(USER_API + "api_login/register", new JSONObject().put("phone", phone)
                .put("verifyCode", BackendServer.lastSmsCode(phone)).put("password", "e10adc3949ba59abbe56e057f20f883e")));
        if (!signIn) return;
        String uid = data.getJSONObject("user").getString("id");
        SPUtil.put(App.getInstance(), "uid", uid);
        SPUtil.put(App.getInstance(), "token", data.getString("token"));
        User user = new User();
        user.setId(uid);
        user.setPhone(phone);
        user.setRealName("测试" + phone.substring(7));
        DBUtil.saveUser(user);
    }

    /** Binds the MAC to the signed-in account straight on the server (another phone's binding). */
    static void bindOnServer(String mac, String name) throws Exception {
        post("http://api.bracelet-service.example/rbh-deviceApi/api_device/post", new JSONObject().put("mac", mac).put("name", name));
    }

    static void signOut() {
        SPUtil.put(App.getInstance(), "uid", "");
        SPUtil.put(App.getInstance(), "token", "");
    }

    private static String post(String url, JSONObject params) throws InterruptedException {
        final String[] result = new String[2];
        HealthyNetWorkUtil.getInstance().post(url, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                result[0] = response;
            }

            @Override
            public void onError(String message) {
                result[1] = message;
            }
        });
        for (int i = 0; i < 200 && result[0] == null && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (result[1] != null) throw new AssertionError(url + ": " + result[1]);
        return result[0];
    }
}
