/*
 * Each test signs in, opens SettingActivity and then drives one row of rv_system_setting or the
 * logout button. A password change is checked three ways: by the toast, by the user kept in
 * DBUtil, and by a direct login call. That call sends the MD5 of the password, as the login screen
 * does. Cache clearing is checked against Realm rows seeded for the uid saved at sign-in. Logout
 * is checked through the stored token, the screen shown afterwards and the broadcasts sent.
 */
package cn.com.veltara.bracelet.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.MD5Util;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.login.LoginRegisterActivity;
import cn.com.veltara.bracelet.me.setting.changepwd.ChangePwdActivity;
import cn.com.veltara.bracelet.record.model.AutoEventBean;
import cn.com.veltara.bracelet.record.model.OriginalDataBean;

/** Change password (and the wrong old password), clear the cache, alarm test unconnected, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Opened afresh before each test, so every test starts on the settings screen.
     */
    private Person p;

    @Before
    public void openSettings() throws Exception {
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
        p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    private void changePassword(String old, String fresh) {
        p.row("rv_system_setting", 0);
        assertTrue(p.current() instanceof ChangePwdActivity);
        // Old password, then the new one twice, then the button. The wait lets the server's reply
        // and toast arrive.
        p.type("et_old_pwd", old).type("et_new_pwd", fresh).type("et_new_pwd_again", fresh).tap("btn_change_pwd");
        p.waitMs(500);
    }

    /** True when the server takes the phone with this password at login, as the login screen sends it. */
    private static boolean logsInWith(String password) throws Exception {
        String answer = Accounts.send("http://x/rbh-userApi/api_login/login",
                new JSONObject().put("phone", Accounts.PHONE).put("password", MD5Util.MD5(password)));
        // A null answer or one starting with ERROR counts as a refused login.
        return answer != null && !answer.startsWith("ERROR");
    }

    @Test
    public void passwordIsChangedAndLoginTakesTheNewOne() throws Exception {
        changePassword(Accounts.PASSWORD, "654321");
        assertEquals("修改成功", p.toast());
        // The local user record holds the new password as typed, while logsInWith sends its MD5 to
        // the server.
        assertEquals("654321", DBUtil.getUser().getPassword());
        assertTrue(logsInWith("654321"));
        // The old password must stop working, not only the new one start working.
        assertFalse(logsInWith(Accounts.PASSWORD));
    }

    @Test
    public void aWrongOldPasswordIsRefusedWithTheServersMessage() throws Exception {
        changePassword("000000", "654321");
        assertEquals("原密码错误", p.toast());
        // After a refused change, the server still takes the original password.
        assertTrue(logsInWith(Accounts.PASSWORD));
    }

    @Test
    public void clearingTheCacheDropsUploadedRawRowsAndPendingAutomaticEvents() {
        // Seeds three rows under the signed-in uid: an uploaded raw row at 1000, a raw row not yet
        // uploaded at 2000, and one automatic event.
        String uid = SPUtil.getString(App.getInstance(), "uid", "");
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(raw(uid, 1000L, true));
            r.copyToRealmOrUpdate(raw(uid, 2000L, false));
            AutoEventBean event = new AutoEventBean();
            event.setId("e1");
            event.setUid(uid);
            event.setTimestamp(3000L);
            r.copyToRealmOrUpdate(event);
        });
        p.row("rv_system_setting", 1);
        // The test waits 3.1 seconds for the clearing to finish before reading its toast.
        p.waitMs(3100);
        assertEquals("清理成功", p.toast());
        // Only the uploaded raw row is dropped, so the row at 2000 is the one left. The automatic
        // event is removed as well.
        assertEquals(1, realm.where(OriginalDataBean.class).findAll().size());
        assertEquals(2000L, realm.where(OriginalDataBean.class).findFirst().getTimestamp());
        assertEquals(0, realm.where(AutoEventBean.class).findAll().size());
        realm.close();
    }

    /**
     * Builds a raw-data row with a fixed payload; the two seeded rows differ in timestamp and
     * upload flag.
     */
    private static OriginalDataBean raw(String uid, long timestamp, boolean uploaded) {
        OriginalDataBean row = new OriginalDataBean();
        row.setUid(uid);
        row.setTimestamp(timestamp);
        row.setData("00");
        row.setUpload(uploaded);
        return row;
    }

    @Test
    public void alarmTestNeedsAConnectedBracelet() {
        // Row 4 is the alarm test. With no bracelet connected it answers with a toast.
        p.row("rv_system_setting", 4);
        assertEquals("手环未连接", p.toast());
    }

    @Test
    public void logoutClearsTheTokenAndReturnsToLogin() {
        p.tap("退出登录");
        p.waitMs(2100);
        // The default x would be returned if the key were gone, so this passes only when the token
        // is stored as an empty string.
        assertEquals("", SPUtil.getString(App.getInstance(), "token", "x"));
        assertTrue(p.current() instanceof LoginRegisterActivity);
        boolean sent = false;
        // Any one of the broadcasts sent must carry the logout action; |= keeps the flag true once
        // it is found.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) sent |= "logout".equals(i.getAction());
        assertTrue(sent);
    }
}
