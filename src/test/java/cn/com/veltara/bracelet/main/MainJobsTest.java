/*
 * Covers what a logged-in user gets on the main screen: tab switching, permission and GPS prompts,
 * fetching the bound bracelet and family, the wear session log, location, alarms sent as SMS and
 * calls, broadcasts, the back key and the wake lock, and uploads of buffered rows and events.
 * setUp starts Accounts and one emulated bracelet, grants the permissions, turns GPS on, fakes the
 * SMS service and places the phone at a known address. loggedIn registers a user, posts the
 * binding and two family members straight to the server, then enters Main, so Main's fetches find
 * them. call, run and settle pump the main looper with short real sleeps, so background threads
 * can finish between steps.
 */
package cn.com.veltara.bracelet.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.LocationUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.community.CommunityFragment;
import cn.com.veltara.bracelet.home.HomeFragment;
import cn.com.veltara.bracelet.login.AccountJobsTest;
import cn.com.veltara.bracelet.me.fragment.MeFragment;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.record.RecordFragment;
import cn.com.veltara.bracelet.record.model.AutoEventBean;
import cn.com.veltara.bracelet.server.BackendServer;

import com.google.gson.JsonObject;
import com.us.ble.emu.EmulatedBracelet;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;


import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** The main screen a logged-in user lands on, and the work it does in the background. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * The account phone; the server rows the tests read are looked up by it.
     */
    private static final String PHONE = "13800138000";
    /**
     * Family member with SMS on and calls off, the only expected SMS destination.
     */
    private static final String SMS_PHONE = "13900000001";
    /**
     * Family member with calls on and SMS off, the only expected call target.
     */
    private static final String CALL_PHONE = "13900000002";

    private EmulatedBracelet bracelet;
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        Accounts.start();
        EmulatedBracelet.reset();
        bracelet = EmulatedBracelet.place(EmulatedBracelet.DEFAULT_NAME, EmulatedBracelet.DEFAULT_MAC);
        // Cleared so that an address left over from an earlier test cannot pass the location
        // check.
        LocationUtil.addrStr = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is on by default; the GPS test turns it off on purpose to get the prompt.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        smsService();
        // Fixes the phone's position and the address the location and alarm tests expect to see.
        Person.place(39.98, 116.31, "北京市海淀区中关村大街1号");
    }

    /** A SIM that can send SMS: SmsManager asks the telephony service for the SMS subscription. */
    private static void smsService() throws Exception {
        Class<?> iSms = Class.forName("com.android.internal.telephony.ISms");
        // The proxy answers every int-returning method with 1 and every boolean-returning method
        // with true; all other methods return null.
        Object sms = Proxy.newProxyInstance(iSms.getClassLoader(), new Class<?>[]{iSms}, (proxy, m, args) ->
                m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Field cached = TelephonyManager.class.getDeclaredField("sISms");
        cached.setAccessible(true);
        // Static field, so the proxy holds for every TelephonyManager in the process.
        cached.set(null, sms);
        Field cacheOn = TelephonyManager.class.getDeclaredField("sServiceHandleCacheEnabled");
        cacheOn.setAccessible(true);
        // Without the cache switched on, the cached proxy would not be used.
        cacheOn.set(null, true);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Sends one request through the app's network layer and waits for the answer. */
    private static void call(String path, JSONObject params) {
        // The anonymous callback can only capture effectively final locals, so the flag lives in a
        // one-slot array.
        final boolean[] done = {false};
        HealthyNetWorkUtil.getInstance().post("http://api.service.example/" + path, params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
                // A server error fails the test at once from inside the callback, rather than
                // waiting for the loop to time out.
                throw new AssertionError(path + ": " + msg);
            }
        });
        // At most 100 rounds of idling the main looper plus 20 ms of real sleep, about 2 s, so the
        // answer posted from the network thread gets delivered.
        for (int i = 0; i < 100 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        assertTrue(path, done[0]);
    }

    private static JSONObject json(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        // Reads the arguments as key, value pairs, so json("uid", u, "img", 1) gives
        // {"uid":u,"img":1}; an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A new user registers, binds the bracelet and adds two family members (one SMS, one call), then reaches Main. */
    private Person loggedIn(boolean bound) throws Exception {
        // The uid is read from the preferences the app wrote during registration, and it is sent
        // with each server call below.
        Person p = AccountJobsTest.register(PHONE, "secret1");
        String uid = SPUtil.getString(App.getInstance(), "uid", "");
        if (bound) {
            // The binding is posted only when asked for, so unbound tests keep the bracelet
            // disconnected.
            call("rbh-deviceApi/api_device/post", json("uid", uid, "mac", EmulatedBracelet.DEFAULT_MAC, "name", EmulatedBracelet.DEFAULT_NAME));
        }
        // messageStatus 1 with phoneStatus 0 makes this member SMS-only; the next line is the
        // reverse, call-only.
        call("rbh-patientApi/api_patient/family/post", json("uid", uid, "name", "妈妈", "phone", SMS_PHONE, "img", 1, "messageStatus", 1, "phoneStatus", 0));
        call("rbh-patientApi/api_patient/family/post", json("uid", uid, "name", "爸爸", "phone", CALL_PHONE, "img", 2, "messageStatus", 0, "phoneStatus", 1));
        // Entering Main only after the posts lets its first fetch see the binding and both
        // members.
        p.tap("跳过，进入首页");
        assertTrue(p.current() instanceof MainActivity);
        return p;
    }

    private static Fragment shown(Person p) {
        // Returns the first of the four tab fragments that is added and not hidden, or null if
        // none is visible.
        for (Fragment f : ((MainActivity) p.current()).getSupportFragmentManager().getFragments()) {
            boolean tab = f instanceof HomeFragment || f instanceof RecordFragment || f instanceof CommunityFragment
                    || f instanceof MeFragment;
            if (tab && f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    /** Runs the main looper for ms without following started activities (so external intents stay readable). */
    private static void run(long ms) {
        // Advances the looper in 100 ms steps: run(7000) is 70 steps, and any ms from 1 to 100 is
        // one step. The 5 ms sleeps give background threads time to post back.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(5);
        }
    }

    private static View withText(View v, String text) {
        // Depth-first search that returns the first TextView, in child order, whose characters
        // equal text; it returns null when nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * An event not yet uploaded and not a false alarm, which is what the upload path picks up.
     */
    private static AutoEventBean event(long timestamp) {
        AutoEventBean bean = new AutoEventBean();
        bean.setTimestamp(timestamp);
        bean.setLocation("家");
        bean.setIsfalsealert(0);
        bean.setUpload(false);
        return bean;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void bottomNavigationSwitchesTheFourTabs() throws Exception {
        Person p = loggedIn(false);
        // Home is the tab shown first after entering Main.
        assertTrue(shown(p) instanceof HomeFragment);
        p.tap("记录");
        assertTrue(shown(p) instanceof RecordFragment);
        p.tap("社区");
        assertTrue(shown(p) instanceof CommunityFragment);
        p.tap("我的");
        assertTrue(shown(p) instanceof MeFragment);
        p.tap("首页");
        assertTrue(shown(p) instanceof HomeFragment);
    }

    @Test
    public void locationAndStorageAreAskedAndGpsOffLeadsToSettings() throws Exception {
        // Denied before Main opens, so Main's own start is what asks for them again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With GPS off, Main is expected to show the GPS dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Person p = loggedIn(false);
        // Only the most recent permission request is checked, and it must hold both location and
        // storage.
        List<String> asked = List.of(shadowOf(p.current()).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        Dialog gps = ShadowDialog.getLatestDialog(); // shown while Main is created, so under Person's window list
        assertTrue(gps.isShowing());
        assertNotNull(withText(gps.getWindow().getDecorView(), "GPS未开启"));
        // Confirming the dialog must open the system location-source settings.
        withText(gps.getWindow().getDecorView(), "确定").performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void boundBraceletAndFamilyAreFetched() throws Exception {
        loggedIn(true);
        // The bound MAC reaches local preferences, and both family members reach the local
        // database.
        assertEquals(EmulatedBracelet.DEFAULT_MAC, SPUtil.getString(App.getInstance(), "macAddress", ""));
        assertEquals(2, DBUtil.getFamily().size());
    }

    @Test
    public void theBoundBraceletConnectsAndTheWearSessionIsLogged() throws Exception {
        // Twenty seconds of waiting leaves time for the app to find and connect to the emulated
        // bracelet.
        Person p = loggedIn(true).waitMs(20000);
        assertTrue(bracelet.isConnected());
        // One connection means exactly one session row.
        assertEquals(1, BackendServer.rows("connectRecord", PHONE).size());
        JsonObject session = BackendServer.rows("connectRecord", PHONE).get(0);
        assertEquals(EmulatedBracelet.DEFAULT_MAC, session.get("mac").getAsString());
        bracelet.dropConnection();
        p.waitMs(1000);
        // Dropping the link closes the same row with an end time rather than adding a second row.
        assertTrue(BackendServer.rows("connectRecord", PHONE).get(0).has("endTime"));
    }

    @Test
    public void locationIsTrackedWithItsAddress() throws Exception {
        loggedIn(false);
        assertEquals("北京市海淀区中关村大街1号", LocationUtil.addrStr);
    }

    @Test
    public void aRealEventSendsTheSmsAndTheCallWithTheAddress() throws Exception {
        Person p = loggedIn(true).waitMs(20000);
        assertTrue(bracelet.isConnected());
        // Cleared so that the next started activity can only be one this event caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        bracelet.raiseEvent(true);
        // run is used instead of waitMs so the call intent stays queued and readable.
        run(7000);
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull(sms);
        assertEquals(SMS_PHONE, sms.getDestinationAddress());
        // The SMS must carry the address set by Person.place in setUp.
        assertTrue(sms.getText().contains("北京市海淀区中关村大街1号"));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + CALL_PHONE, call.getDataString());
        // The event upload runs after the alarm; settle lets it reach the server as one row with
        // isfalsealert 0.
        p.settle();
        List<JsonObject> events = BackendServer.rows("event", PHONE);
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).get("isfalsealert").getAsInt());
    }

    @Test
    public void aFalseAlarmSendsNothing() throws Exception {
        Person p = loggedIn(true).waitMs(20000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Both queues are emptied, so a null afterwards means this event sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        bracelet.raiseEvent(false);
        run(7000);
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        p.settle();
        // A false alarm is still uploaded, but it is stored with isfalsealert 1.
        assertEquals(1, BackendServer.rows("event", PHONE).get(0).get("isfalsealert").getAsInt());
    }

    @Test
    public void broadcastsSelectMeAndLogOut() throws Exception {
        Person p = loggedIn(false);
        // The "healthy" action switches Main to the Me tab, and the "logout" action below leaves
        // Main.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("healthy"));
        p.settle();
        assertTrue(shown(p) instanceof MeFragment);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("logout"));
        p.settle();
        assertFalse(p.current() instanceof MainActivity);
    }

    @Test
    public void backGoesHomeAndTheCpuStaysAwakeInTheBackground() throws Exception {
        Person p = loggedIn(false);
        MainActivity main = (MainActivity) p.current();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Back does not finish Main; the test expects it to start a launcher HOME intent instead.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Called directly, since the test runs no real launcher.
        main.onStop(); // what going to the launcher causes
        // A wake lock is held while Main is stopped and released once it starts again.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        main.onStart();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void uploadServiceSendsBufferedRowsInBatchesAndRestartsOnItsAlarm() throws Exception {
        Person p = loggedIn(false);
        // 23 rows, a count that is not a round multiple, so a partial last batch must still be
        // sent.
        for (int i = 0; i < 23; i++) {
            DBUtil.saveTriaxialData("row" + i);
            sleep(3); // each row is keyed by its save time (ms)
        }
        // Saving is asynchronous, so this polls up to 20 settles until all 23 rows are stored.
        for (int i = 0; i < 20 && DBUtil.getTriaxialData().size() < 23; i++) p.settle(); // saved in the background
        assertEquals(23, DBUtil.getTriaxialData().size());
        p.waitMs(3000); // Main starts the upload service 2.5 s after it opens
        for (int i = 0; i < 50 && BackendServer.rows("rawData", PHONE).size() < 23; i++) p.settle();
        assertEquals(23, BackendServer.rows("rawData", PHONE).size());
        // Rows are removed locally only after they reach the server.
        assertEquals(0, DBUtil.getTriaxialData().size());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 110 carries the service's running-in-background text.
        assertEquals("癫痫管家正在后台运行", shadowOf(notifications).getNotification(110).extras.getString(Notification.EXTRA_TEXT));
        DBUtil.saveTriaxialData("row23");
        // Ten minutes of waiting lets the service's alarm fire again; the extra row then proves
        // the restarted service uploads.
        p.waitMs(10 * 60 * 1000); // its alarm starts it again
        for (int i = 0; i < 50 && BackendServer.rows("rawData", PHONE).size() < 24; i++) p.settle();
        assertEquals(24, BackendServer.rows("rawData", PHONE).size());
    }

    @Test
    public void pendingEventsAreUploadedWhenTheRecordTabShows() throws Exception {
        Person p = loggedIn(false);
        // Same pending event as event(); opening the Record tab is what uploads it.
        AutoEventBean bean = new AutoEventBean();
        bean.setTimestamp(1700000000);
        bean.setLocation("家");
        bean.setIsfalsealert(0);
        bean.setUpload(false);
        DBUtil.saveAutoEventData(bean);
        p.tap("记录");
        // Polls up to 20 settles until the local store is empty.
        for (int i = 0; i < 20 && DBUtil.getCarefitEventData().size() > 0; i++) p.settle();
        assertEquals(0, DBUtil.getCarefitEventData().size());
        assertEquals(1, BackendServer.rows("event", PHONE).size());
    }

    @Test
    public void anEventStoredWhileTheUploadIsUnderWayStaysStored() throws Exception {
        Person p = loggedIn(false);
        DBUtil.saveAutoEventData(event(1700000000));
        TestScheduler io = new TestScheduler(); // requests go out when the test says
        // Every IO-scheduled request now runs only when triggerActions is called, which fixes the
        // order of the steps below.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            p.tap("记录");
            io.triggerActions(); // the server takes the upload; its answer waits on the main thread
            // Stored between the server taking the upload and the main thread handling its answer.
            DBUtil.saveAutoEventData(event(1700000100));
            p.settle();
        } finally {
            // Reset in finally, so later tests get the real schedulers even if a step above fails.
            RxJavaPlugins.reset();
        }
        assertEquals(1, BackendServer.rows("event", PHONE).size());
        assertEquals(1, DBUtil.getCarefitEventData().size());
        // Only the uploaded event is removed; the later one, saved during the upload, stays in the
        // local store.
        assertEquals(1700000100, DBUtil.getCarefitEventData().get(0).getTimestamp());
    }
}
