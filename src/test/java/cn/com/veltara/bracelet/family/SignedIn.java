package cn.com.veltara.bracelet.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.personinfo.model.User;
import cn.com.veltara.bracelet.server.BackendServer;

import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test set-up for the contacts and Record screens: a fresh backend, an empty store and a registered, logged-in person. */
public final class SignedIn {

    public static final String PHONE = "13800005678";

    private SignedIn() {
    }

    public static void start() throws Exception {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
        App.activity = Robolectric.buildActivity(Activity.class).setup().get();
        int port = BackendServer.start();
        System.setProperty("bracelet.server", "http://127.0.0.1:" + port);
        call("http://x/rbh-userApi/api_login/register/verifyCode", new JSONObject().put("phone", PHONE));
        JSONObject session = new JSONObject(call("http://x/rbh-userApi/api_login/register", new JSONObject()
                .put("phone", PHONE).put("password", "123456").put("verifyCode", BackendServer.lastSmsCode(PHONE))));
        JSONObject u = session.getJSONObject("user");
        SPUtil.put(RuntimeEnvironment.getApplication(), "uid", u.getString("id"));
        SPUtil.put(RuntimeEnvironment.getApplication(), "token", session.getString("token"));
        User user = new User();
        user.setId(u.getString("id"));
        user.setPhone(PHONE);
        DBUtil.saveUser(user);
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
        for (int i = 0; i < 300 && out.get() == null; i++) {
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

    public static List<JsonObject> rows(String table) {
        return BackendServer.rows(table, PHONE);
    }

    /** The texts shown inside one view (a list), in order. */
    public static List<String> textsIn(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
