package cn.com.veltara.bracelet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.helper.AppUtil;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.LocationUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.me.healthy.ConnectBleBean;

import com.us.ble.emu.EmulatedBracelet;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * C1-C8 on the home tab (hosted as the main screen hosts it): state button, live curve, raw rows kept, and the
 * on-phone seizure rule: 250-sample windows every 125 samples, asked only while the phone stands still and the
 * window moves, alarm at most once per 50 s.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends HomeTestBase {

    public static class Host extends AppCompatActivity implements HomeFragment.OnFragmentInteractionListener {
        Uri asked;
        HomeFragment home;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            home = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        }

        @Override
        public void onFragmentInteraction(Uri uri) {
            asked = uri;
        }
    }

    private Host host;
    private Boolean lastState;

    @Subscribe
    public void onState(ConnectBleBean bean) {
        lastState = bean.isConnect();
    }

    private Host start() throws Exception {
        for (String f : new String[]{"rbfdalpha.txt", "rbfdb.txt", "rbfdmean.txt", "rbfdscale.txt", "rbfdsv.txt"}) {
            AppUtil.writeNoLine(f, new String(Files.readAllBytes(Paths.get("stubs/server/params", f)), "UTF-8"));
        }
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        host = c.get();
        App.activity = host;
        Thread.sleep(300); // the parameter files are read on background threads
        idle(4000);
        return host;
    }

    private Button state() {
        return (Button) host.findViewById(R.id.btn_bluetooth_state);
    }

    @Test
    public void stateButtonShowsUnboundThenNotConnectedThenConnected() throws Exception {
        EventBus.getDefault().register(this);
        try {
            start();
            assertEquals("未绑定", state().getText().toString());
            state().performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals("ScanDeviceActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));

            SPUtil.putString(App.getInstance(), "macAddress", bracelet.getMac());
            host.home.setDisConnectView();
            idle(100);
            assertEquals("未连接", state().getText().toString());
            assertEquals(Boolean.FALSE, lastState);
            state().performClick();
            assertEquals("homeFragment", String.valueOf(host.asked));

            host.home.setConnectView();
            idle(100);
            assertEquals(View.INVISIBLE, state().getVisibility());
            assertEquals(View.VISIBLE, host.findViewById(R.id.ecg).getVisibility());
            assertTrue(SPUtil.getBoolean(App.getInstance(), "isConnect", false));
            assertEquals(Boolean.TRUE, lastState);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void familyIconAndTilesLeadWhereTheySay() throws Exception {
        start();
        host.findViewById(R.id.home_family_img).performClick();
        assertEquals("FamilyActivity", shadowOf(host).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        host.findViewById(R.id.home_mode_steps).performClick();
        assertEquals("HomeStepActivity", shadowOf(host).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        host.findViewById(R.id.home_mode_measure).performClick(); // needs the bracelet
        assertEquals(null, shadowOf(host).getNextStartedActivity());
        host.findViewById(R.id.home_mode_healthy).performClick();
        assertTrue(shadowOf(host.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "healthy".equals(i.getAction())));
    }

    /** Connects, starts the triaxial stream into the home screen and lets the wearer move for ms. */
    private void stream(EmulatedBracelet.Motion motion, long ms) {
        bracelet.setMotion(motion);
        idle(ms);
    }

    private void connectAndStream() throws Exception {
        start();
        connect();
        NewBTHelper.getInstance().sendStartTriaxialOrder();
        idle(500);
        assertTrue(bracelet.isStreaming());
    }

    @Test
    public void theCurveMovesAndRawRowsAreKept() throws Exception {
        connectAndStream();
        stream(EmulatedBracelet.Motion.WALKING, 2000);
        assertTrue(HomeFragment.baoNum >= 50);
        stream(EmulatedBracelet.Motion.WALKING, 60000);  // 1875 packets fill one stored chunk
        assertFalse(DBUtil.getTriaxialData().isEmpty());
    }

    @Test
    public void seizureLikeMovementRaisesTheAlarmOncePer50Seconds() throws Exception {
        connectAndStream();
        stream(EmulatedBracelet.Motion.SEIZURE, 8000);
        assertTrue("first windows of the seizure-like stream trigger", bracelet.isAlarming());
        stream(EmulatedBracelet.Motion.SEIZURE, 30000);
        assertEquals("the wearer did not cancel: one event, no second alarm within 50 s", 1, bracelet.getStoredEventCount());
        assertFalse(bracelet.isAlarming());
        stream(EmulatedBracelet.Motion.SEIZURE, 30000);
        assertEquals(2, bracelet.getStoredEventCount());
    }

    @Test
    public void walkingAndQuietDoNotTrigger() throws Exception {
        connectAndStream();
        stream(EmulatedBracelet.Motion.WALKING, 30000);
        stream(EmulatedBracelet.Motion.QUIET, 30000);
        assertFalse(bracelet.isAlarming());
        assertEquals(0, bracelet.getStoredEventCount());
    }

    @Test
    public void aMovingPhoneGatesTheClassifier() throws Exception {
        connectAndStream();
        LocationUtil.locSpeed[2] = 1.5f; // walking pace from the location fixes
        stream(EmulatedBracelet.Motion.SEIZURE, 20000);
        assertFalse(bracelet.isAlarming());
        LocationUtil.locSpeed = new double[3];
        stream(EmulatedBracelet.Motion.SEIZURE, 8000);
        assertTrue(bracelet.isAlarming());
    }
}
