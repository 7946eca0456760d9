package cn.com.veltara.bracelet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.MD5Util;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.personinfo.model.User;
import cn.com.veltara.bracelet.server.BackendServer;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Test set-up: the backend stand-in, an empty store, and accounts registered and signed in through the app's own client. */
public final class Accounts {
    public static final String PHONE = "13800005678";
    public static final String PASSWORD = "123456";

    private Accounts() {
    }

    /** Starts the backend stand-in, points the app at it and empties the store. */
    public static void start() throws Exception {
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + BackendServer.start());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }

    /** Registers the phone with PASSWORD and stores uid, token and the user as the register screen does. */
    public static void signIn(String phone) throws Exception {
        // the client's headers read the device id through the current activity, as after the splash
        App.activity = Robolectric.buildActivity(Activity.class).setup().get();
        call("http://x/rbh-userApi/api_login/register/verifyCode", new JSONObject().put("phone", phone));
        JSONObject session = new JSONObject(call("http://x/rbh-userApi/api_login/register", new JSONObject().put("phone", phone)
                .put("password", MD5Util.MD5(PASSWORD)).put("verifyCode", BackendServer.lastSmsCode(phone))));
        String uid = session.getJSONObject("user").getString("id");
        SPUtil.put(App.getInstance(), "uid", uid);
        SPUtil.put(App.getInstance(), "token", session.getString("token"));
        User user = new User();
        user.setId(uid);
        user.setPhone(phone);
        user.setPassword(MD5Util.MD5(PASSWORD));
        DBUtil.saveUser(user);
    }

    /** One request through the app's own client, waited for on the main looper: the answer, "ERROR message", or null if none came. */
    public static String send(String url, JSONObject params) {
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
        for (int i = 0; i < 300 && out.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return out.get();
    }

    /** As send, for a request the server must take. */
    public static String call(String url, JSONObject params) {
        String out = send(url, params);
        if (out == null || out.startsWith("ERROR")) throw new AssertionError(url + " -> " + out);
        return out;
    }
}
