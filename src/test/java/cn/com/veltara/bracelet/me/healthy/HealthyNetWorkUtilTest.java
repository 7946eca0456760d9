package cn.com.veltara.bracelet.me.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.server.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's REST path: HealthyNetWorkUtil → the backend stand-in (reached through the bracelet.server setting,
 * the app's own host names unchanged) → the callback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthyNetWorkUtilTest {

    private static final String PHONE = "13812345678";
    private static final String USER_API = "http://api.service.example/rbh-userApi/";

    @Before
    public void startServer() throws Exception {
        System.setProperty("bracelet.server", "http://127.0.0.1:" + BackendServer.start());
        App.activity = Robolectric.buildActivity(Activity.class).setup().get(); // the screen in front, as in the app
    }

    @After
    public void stopServer() {
        BackendServer.stop();
        System.clearProperty("bracelet.server");
    }

    @Test
    public void registrationReachesTheServerAndTheCallbackGetsWhatItComputed() throws Exception {
        String[] sent = post("api_login/register/verifyCode", new JSONObject().put("phone", PHONE));
        assertEquals("null", sent[0]);
        String code = BackendServer.lastSmsCode(PHONE);
        assertNotNull(code);

        String[] reply = post("api_login/register", new JSONObject().put("phone", PHONE).put("verifyCode", code)
                .put("password", "e10adc3949ba59abbe56e057f20f883e").put("doctorCode", "D-17"));

        JSONObject data = new JSONObject(reply[0]);
        assertEquals(BackendServer.user(PHONE).get("id").getAsString(), data.getJSONObject("user").getString("id"));
        assertEquals("D-17", BackendServer.user(PHONE).get("doctorCode").getAsString());
        assertEquals("e10adc3949ba59abbe56e057f20f883e", BackendServer.user(PHONE).get("password").getAsString());
        assertEquals(32, data.getString("token").length());
    }

    @Test
    public void anErrorAnswerReachesOnErrorWithTheServersMessage() throws Exception {
        String[] reply = post("api_login/login", new JSONObject().put("phone", PHONE).put("password", "wrong"));

        assertNull(reply[0]);
        assertEquals("用户名或密码错误", reply[1]);
    }

    /** Posts through the app's client and waits for its callback: {data, null} or {null, message}. */
    private static String[] post(String path, JSONObject params) throws InterruptedException {
        final String[] result = new String[2];
        final boolean[] done = new boolean[1];
        HealthyNetWorkUtil.getInstance().post(USER_API + path, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result[0] = response;
                done[0] = true;
            }

            @Override
            public void onError(String message) {
                result[1] = message;
                done[0] = true;
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done[0]);
        return result;
    }
}
