package cn.com.veltara.bracelet.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.MD5Util;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.personinfo.model.User;
import cn.com.veltara.bracelet.server.BackendServer;

/** Test set-up for the Community, Me and Settings screens: a fresh backend and a registered, logged-in person. */
public final class MeComSupport {

    public static final String PHONE = "13800005678";
    public static final String PASSWORD = "123456";

    private MeComSupport() {
    }

    /** Starts the backend, registers PHONE through it and stores the session as the register screen does. */
    public static void registerAndLogIn() throws Exception {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
        App.activity = Robolectric.buildActivity(Activity.class).setup().get();
        int port = BackendServer.start();
        System.setProperty("bracelet.server", "http://127.0.0.1:" + port);
        call("http://x/rbh-userApi/api_login/register/verifyCode", new JSONObject().put("phone", PHONE));
        JSONObject session = new JSONObject(call("http://x/rbh-userApi/api_login/register", new JSONObject()
                .put("phone", PHONE).put("password", MD5Util.MD5(PASSWORD)).put("verifyCode", BackendServer.lastSmsCode(PHONE))));
        JSONObject u = session.getJSONObject("user");
        SPUtil.put(RuntimeEnvironment.getApplication(), "uid", u.getString("id"));
        SPUtil.put(RuntimeEnvironment.getApplication(), "token", session.getString("token"));
        User user = new User();
        user.setId(u.getString("id"));
        user.setPhone(PHONE);
        user.setPassword(PASSWORD);
        DBUtil.saveUser(user);
    }

    /** True when the server takes PHONE with this password at login, as the login screen sends it. */
    public static boolean logsInWith(String password) throws Exception {
        final AtomicReference<String> out = new AtomicReference<>();
        HealthyNetWorkUtil.getInstance().post("http://x/rbh-userApi/api_login/login",
                new JSONObject().put("phone", PHONE).put("password", MD5Util.MD5(password)), new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                out.set("ok");
            }

            @Override
            public void onError(String msg) {
                out.set("refused");
            }
        });
        for (int i = 0; i < 200 && out.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return "ok".equals(out.get());
    }

    /** One request through the app's own client, waited for on the main looper. */
    public static String call(String url, JSONObject params) {
        final AtomicReference<String> out = new AtomicReference<>();
        HealthyNetWorkUtil.getInstance().post(url, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                out.set(resp == null ? "null" : resp);
            }

            @Override
            public void onError(String msg) {
                out.set("ERROR " + msg);
            }
        });
        for (int i = 0; i < 200 && out.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (out.get() == null || out.get().startsWith("ERROR")) throw new AssertionError(url + " -> " + out.get());
        return out.get();
    }
}
