package cn.com.veltara.bracelet.me.healthy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.personinfo.model.User;
import cn.com.veltara.bracelet.server.BackendServer;

/** Test set-up for the health record screens: a fresh backend and a registered, logged-in person. */
final class HealthSupport {

    static final String PHONE = "13800001234";

    private HealthSupport() {
    }

    /** Starts the backend, registers PHONE through it and stores the session as the register screen does. */
    static void registerAndLogIn() throws Exception {
        // the client's headers read the device id through the current activity, as after the splash
        App.activity = Robolectric.buildActivity(Activity.class).setup().get();
        int port = BackendServer.start();
        System.setProperty("bracelet.server", "http://127.0.0.1:" + port);
        call("http://x/rbh-userApi/api_login/register/verifyCode", new JSONObject().put("phone", PHONE));
        String code = BackendServer.lastSmsCode(PHONE);
        JSONObject session = new JSONObject(call("http://x/rbh-userApi/api_login/register",
                new JSONObject().put("phone", PHONE).put("password", "123456").put("verifyCode", code)));
        JSONObject u = session.getJSONObject("user");
        SPUtil.put(RuntimeEnvironment.getApplication(), "uid", u.getString("id"));
        SPUtil.put(RuntimeEnvironment.getApplication(), "token", session.getString("token"));
        User user = new User();
        user.setId(u.getString("id"));
        user.setPhone(PHONE);
        DBUtil.saveUser(user);
    }

    /** One request through the app's own client, waited for on the main looper. */
    static String call(String url, JSONObject params) {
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

    static JsonObject account() {
        return BackendServer.user(PHONE);
    }

    /** Types into the text field of the dialog on top (the QMUI edit-text dialogs). */
    static void typeInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        EditText e = findEdit(d.getWindow().getDecorView());
        if (e == null) throw new AssertionError("no text field in the dialog");
        e.setText(text);
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
