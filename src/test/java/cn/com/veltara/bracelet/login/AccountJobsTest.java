/*
 * Tests of the account screens: splash, routing at start, log in, register, password reset and the
 * first-run guide. Each test starts the accounts backend in setUp and stops it in tearDown, then
 * drives the app through Person from the welcome screen. register() is public and static because
 * HomeTestBase.home() uses it to reach the main screen. routeOf() builds the welcome screen
 * outside Person and returns the Intent it starts, so routing can be checked from stored
 * preferences and database rows without opening the next screen. The SMS countdown test swaps
 * RxJava's computation scheduler for a TestScheduler and restores it in a finally block.
 */
package cn.com.veltara.bracelet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.guide.GuideActivity;
import cn.com.veltara.bracelet.common.helper.AppUtil;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.MD5Util;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.common.welcome.WelcomeActivity;
import cn.com.veltara.bracelet.forgetpwd.ForgetPasswordActivity;
import cn.com.veltara.bracelet.main.MainActivity;
import cn.com.veltara.bracelet.me.healthy.baseinf.BaseInformationActivity;
import cn.com.veltara.bracelet.me.healthy.dose.DoseHistoryActivity;
import cn.com.veltara.bracelet.me.personinfo.model.User;
import cn.com.veltara.bracelet.server.BackendServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Splash, routing, log in, register, reset password, first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * One number for every test here, so an account registered at the start of a test can be
     * logged into later.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        // The backend is started fresh for each test and stopped in tearDown.
        Accounts.start();
        // Granted here so login does not stop to ask; the permission test denies it again to see
        // the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Registers through the register tab as a new user would, reading the SMS code from the server. */
    public static Person register(String phone, String pwd) {
        // Taps the splash's skip control, so no test waits for the splash timer.
        Person p = Person.launch().tap("welcome_jump");
        assertTrue(p.current() instanceof LoginRegisterActivity);
        p.tap("rb_register").type("et_phone", phone).tap("btn_get_veri_code");
        assertEquals("获取验证码成功", p.toast());
        // The code comes from the server's record of sent messages; null means no SMS was sent for
        // this number.
        String code = BackendServer.lastSmsCode(phone);
        assertNotNull(code);
        // The 2.5 s wait covers the registration round trip; a first registration ends on the
        // guide, as a later test checks.
        return p.type("et_veri_code", code).type("et_pwd", pwd).type("et_pwd_again", pwd)
                .tap("btn_register").waitMs(2500);
    }

    /**
     * Does not wait; callers check the screen or toast straight after the tap.
     */
    private static Person login(Person p, String phone, String pwd) {
        return p.type("et_login_phone", phone).type("et_login_pwd", pwd).tap("btn_login");
    }

    private static Intent routeOf() {
        // setup() takes the activity through create, start and resume, so its view is ready to
        // click.
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        c.get().findViewById(cn.com.veltara.bracelet.R.id.welcome_jump).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        // Returns only the Intent the welcome screen started; nothing is launched from it.
        return shadowOf(c.get()).getNextStartedActivity();
    }

    @Test
    public void splashShowsItsImageAndSkips() {
        Person p = Person.launch();
        assertTrue(p.texts().contains("跳过"));
        assertNotNull(((ImageView) p.find("iv_logo")).getDrawable());
        // Without a tap, the splash moves to the login screen within 3 s.
        p.waitMs(3000);
        assertTrue(p.current() instanceof LoginRegisterActivity);
    }

    @Test
    public void parameterFilesRefreshWhenTheMarkerChanges() {
        // A stored token and a stale marker value; after launch the marker must differ and both
        // parameter files must load.
        SPUtil.put(App.getInstance(), "token", "some-token");
        SPUtil.put(App.getInstance(), "isUpdateParamTxt", "old");
        Person.launch().settle();
        assertNotEquals("old", SPUtil.getString(App.getInstance(), "isUpdateParamTxt", ""));
        assertNotNull(AppUtil.loadFromParamTxt("rbfdalpha.txt"));
        assertNotNull(AppUtil.loadFromParamTxt("rbfdsv.txt"));
    }

    @Test
    public void routesToTheStepInProgressTheMainScreenOrLogin() {
        // With nothing stored, start-up routes to login.
        assertEquals(LoginRegisterActivity.class.getName(), routeOf().getComponent().getClassName());

        // A saved user plus uid and token in preferences route to the main screen.
        User user = new User();
        user.setId("1");
        DBUtil.saveUser(user);
        SPUtil.put(App.getInstance(), "uid", "1");
        SPUtil.put(App.getInstance(), "token", "t");
        assertEquals(MainActivity.class.getName(), routeOf().getComponent().getClassName());

        // With completeHealthy at 3, start-up resumes the health record at the dose history step,
        // flagged as registration.
        SPUtil.putInt(App.getInstance(), "completeHealthy", 3);
        Intent step = routeOf();
        assertEquals(DoseHistoryActivity.class.getName(), step.getComponent().getClassName());
        assertTrue(step.getBooleanExtra("isRegister", false));
    }

    @Test
    public void phoneStatePermissionIsAskedOnLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Person p = Person.launch().tap("welcome_jump");
        // The first permission in the latest request must be the phone state one.
        String[] asked = shadowOf(p.current()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
    }

    @Test
    public void logInWithWrongThenRightPassword() {
        register(PHONE, "secret1");
        // Clearing the token makes the next launch stop at login instead of the main screen.
        SPUtil.put(App.getInstance(), "token", "");
        Person p = Person.launch().tap("welcome_jump");
        login(p, PHONE, "wrong1");
        assertEquals("用户名或密码错误", p.toast());
        assertTrue(p.current() instanceof LoginRegisterActivity);
        login(p, PHONE, "secret1");
        assertTrue(p.current() instanceof MainActivity);
        // After login the stored uid equals the id the server gave this number, and the local user
        // row holds the phone.
        assertEquals(BackendServer.user(PHONE).get("id").getAsString(), SPUtil.getString(App.getInstance(), "uid", ""));
        assertEquals(PHONE, DBUtil.getUser().getPhone());
    }

    @Test
    public void logInWithoutAReachableServerShowsAnErrorAndEndsTheLoading() throws Exception {
        Person p = Person.launch().tap("welcome_jump");
        // The server address comes from a system property; it is saved here and restored in the
        // finally block.
        String server = System.getProperty(ServerAddress.PROPERTY);
        // Port 0 makes the system pick a free port; the socket closes at the end of the block, so
        // nothing listens there.
        try (ServerSocket free = new ServerSocket(0)) { // a loopback port nobody listens on once closed
            System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + free.getLocalPort());
        }
        try {
            login(p, PHONE, "secret1");
            // Settles up to 20 times while the loading text is still shown, so a slow failure path
            // has time to end.
            for (int i = 0; i < 20 && p.texts().contains("正在登录，请稍等..."); i++) p.settle();
            assertFalse(p.texts().contains("正在登录，请稍等..."));
            // Any toast will do; only its presence is checked, not its text.
            assertNotNull(p.toast());
            assertTrue(p.current() instanceof LoginRegisterActivity);
        } finally {
            System.setProperty(ServerAddress.PROPERTY, server);
        }
    }

    @Test
    public void smsCodeStartsASixtySecondCountdown() {
        TestScheduler clock = new TestScheduler(); // the countdown's seconds, run on demand
        // Every request for the computation scheduler now gets the test clock, so the countdown
        // moves only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            Person p = Person.launch().tap("welcome_jump").tap("rb_register")
                    .type("et_phone", PHONE).tap("btn_get_veri_code");
            // Runs the actions already due, which shows 60 and disables the code button.
            clock.triggerActions();
            p.settle();
            assertNotNull(BackendServer.lastSmsCode(PHONE));
            assertTrue(p.texts().contains("60"));
            assertFalse(p.find("btn_get_veri_code").isEnabled());
            // 15 s later the label reads 45.
            clock.advanceTimeBy(15, TimeUnit.SECONDS);
            p.settle();
            assertTrue(p.texts().contains("45"));
            // a refused registration leaves the countdown running
            p.type("et_veri_code", BackendServer.lastSmsCode(PHONE)).type("et_pwd", "secret1").type("et_pwd_again", "secret1")
                    .type("et_doctor_number", "1234567").tap("btn_register");
            assertEquals("医师编码格式错误", p.toast());
            // 15 + 46 = 61 s passes the 60 s countdown, so the button gets its label back and is
            // enabled.
            clock.advanceTimeBy(46, TimeUnit.SECONDS);
            p.settle();
            assertTrue(p.texts().contains("获取验证码"));
            assertTrue(p.find("btn_get_veri_code").isEnabled());
        } finally {
            // Restores the default schedulers whatever the outcome, so later tests run on real
            // time.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void registerLeadsToTheGuideTheFirstTime() {
        Person p = register(PHONE, "secret1");
        assertTrue(p.current() instanceof GuideActivity);
        // The server stores the MD5 of the password, matched with the app's own MD5Util.
        assertEquals(MD5Util.MD5("secret1"), BackendServer.user(PHONE).get("password").getAsString());
        assertEquals(BackendServer.user(PHONE).get("id").getAsString(), DBUtil.getUser().getId());
        // Registration also stores a token longer than one character.
        assertTrue(SPUtil.getString(App.getInstance(), "token", "").length() > 1);
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        register(PHONE, "secret1");
        SPUtil.put(App.getInstance(), "token", "");
        Person p = Person.launch().tap("welcome_jump");
        p.tap("tv_forget_pwd");
        assertTrue(p.current() instanceof ForgetPasswordActivity);
        p.type("et_phone", PHONE).tap("btn_get_veri_code");
        // The code is read from the server right after requesting it; the new password is typed
        // twice.
        p.type("et_veri_code", BackendServer.lastSmsCode(PHONE)).type("et_new_pwd", "newpass")
                .type("et_new_pwd_again", "newpass").tap("btn_ok");
        assertEquals("修改完成", p.toast());
        // After the reset the app returns to the login screen, where the new password works.
        assertTrue(p.current() instanceof LoginRegisterActivity);
        login(p, PHONE, "newpass");
        assertTrue(p.current() instanceof MainActivity);
    }

    @Test
    public void guideStoresTheFlagAndLeadsIntoTheHealthRecord() {
        Person p = register(PHONE, "secret1");
        // Reaching the guide after registration stores isFirst as false; the default true is used
        // only when the key is absent.
        assertFalse(SPUtil.getBoolean(App.getInstance(), "isFirst", true));
        p.tap("完善健康档案");
        assertTrue(p.current() instanceof BaseInformationActivity);
        // The health record opened from the guide is flagged as part of registration.
        assertTrue(p.current().getIntent().getBooleanExtra("isRegister", false));
    }

    @Test
    public void guideSkipLeadsToMainAndTheNextStartLandsThere() {
        Person p = register(PHONE, "secret1");
        p.tap("跳过，进入首页");
        assertTrue(p.current() instanceof MainActivity);
        // After skipping the guide, start-up routes straight to the main screen.
        assertEquals(MainActivity.class.getName(), routeOf().getComponent().getClassName());
    }
}
