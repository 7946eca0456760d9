/*
 * Tests of the main screen's Home tab, run through the Person helper against the emulated bracelet
 * and backend that HomeTestBase prepares, each starting from home() (no bracelet bound) or
 * connected() (bound and linked). They follow the state button through unbound, connected, dropped
 * and reconnected, check where the icon and tiles lead, and watch the static packet counter
 * HomeFragment.baoNum and the stored triaxial rows. The alarm tests change only the emulated
 * motion, the static LocationUtil.locSpeed and elapsed time, then count the events the bracelet
 * stores. HomeTestBase gives locSpeed a fresh array before each test, so a speed set here does not
 * carry into the next.
 */
package cn.com.veltara.bracelet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.LocationUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.family.activity.FamilyActivity;
import cn.com.veltara.bracelet.home.measure.HomeStepActivity;
import cn.com.veltara.bracelet.main.MainActivity;
import cn.com.veltara.bracelet.me.device.activity.ScanDeviceActivity;

import com.us.ble.emu.EmulatedBracelet.Motion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Home tab: state button, live curve, raw rows kept, and the on-phone seizure rule: 250-sample
 * windows every 125 samples, asked only while the phone stands still, the bracelet's alarm at most once per 50 s.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends HomeTestBase {

    /**
     * Folds label and visibility into one string: the button's text while visible, otherwise
     * "hidden", which is what a connected bracelet leads to.
     */
    private static String state(Person p) {
        Button b = (Button) p.current().findViewById(R.id.btn_bluetooth_state);
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "hidden";
    }

    @Test
    public void stateButtonShowsUnboundThenConnectedThenNotConnected() {
        // A MAC address is stored before registering, yet the assertion below still expects the
        // unbound label.
        SPUtil.put(RuntimeEnvironment.getApplication(), "macAddress", "C1:00:00:00:00:01"); // another account's bracelet on this phone
        Person p = home();
        assertEquals("未绑定", state(p));
        p.tap("btn_bluetooth_state");
        assertTrue(p.current() instanceof ScanDeviceActivity);
        // Waits 2 s for the scan, picks the bracelet's row, then 3 s for the connection and the
        // return to the main screen.
        p.waitMs(2000).row("scanner_list", 1).waitMs(3000);
        assertTrue(p.current() instanceof MainActivity);
        assertEquals("hidden", state(p));
        assertTrue(p.find("ecg").isShown());
        p.tap("我的"); // the Me tab hears the state through EventBus
        ImageView icon = (ImageView) p.find("me_connect_img");
        // The Me tab icon is checked by the resource its drawable was created from, the connected
        // image.
        assertEquals(R.mipmap.me_bg_connection, shadowOf(icon.getDrawable()).getCreatedFromResId());
        p.tap("首页");

        bracelet.dropConnection(); // out of range for a moment
        p.waitMs(500);
        assertEquals("未连接", state(p));
        // The 15 s wait covers the reconnection; the button is expected hidden again afterwards.
        p.tap("btn_bluetooth_state").waitMs(15000); // "connecting", and the main screen reconnects
        assertEquals("hidden", state(p));
        assertTrue(bracelet.isConnected());
    }

    @Test
    public void familyIconAndTilesLeadWhereTheySay() {
        Person p = home();
        p.tap("home_family_img");
        assertTrue(p.current() instanceof FamilyActivity);
        p.back().tap("home_mode_steps");
        assertTrue(p.current() instanceof HomeStepActivity);
        p.back().tap("home_mode_measure");
        assertEquals("该功能需要连接关爱手环", p.toast());
        p.tap("home_mode_healthy");
        assertTrue(p.find("me_connect_img").isShown()); // the Me tab
    }

    @Test
    public void theCurveMovesAndRawRowsAreKept() {
        Person p = connected();
        assertTrue(bracelet.isStreaming());
        // baoNum is static and is not reset by these tests, so only its growth from this reading
        // counts.
        int before = HomeFragment.baoNum;
        bracelet.setMotion(Motion.WALKING);
        p.waitMs(2000);
        // At least 50 packets in 2 s, that is 25 or more a second while the wearer walks.
        assertTrue(HomeFragment.baoNum - before >= 50);
        p.waitMs(60000); // 1875 packets fill one stored chunk
        assertFalse(DBUtil.getTriaxialData().isEmpty());
    }

    @Test
    public void seizureLikeMovementRaisesTheAlarmOncePer50Seconds() {
        Person p = connected();
        bracelet.setMotion(Motion.SEIZURE);
        p.waitMs(6000);
        // Within 6 s of the seizure-like motion starting, the bracelet is already alarming.
        assertTrue("the first windows of the seizure-like stream trigger", bracelet.isAlarming());
        p.waitMs(30000);
        // Checks at about 36 s and 66 s after the motion starts bracket the 50 s gap: one event at
        // the first, a second only at the later one.
        assertEquals("the wearer did not cancel: one event, no second alarm within 50 s", 1, bracelet.getStoredEventCount());
        p.waitMs(30000);
        assertEquals(2, bracelet.getStoredEventCount());
    }

    @Test
    public void walkingAndQuietDoNotTrigger() {
        Person p = connected();
        bracelet.setMotion(Motion.WALKING);
        p.waitMs(30000);
        bracelet.setMotion(Motion.QUIET);
        p.waitMs(30000);
        assertEquals(0, bracelet.getStoredEventCount());
    }

    @Test
    public void aMovingPhoneGatesTheClassifier() {
        Person p = connected();
        // Index 2 of locSpeed holds the speed the classifier gate reads here; 1.5 blocks every
        // event over 20 s of seizure-like motion.
        LocationUtil.locSpeed[2] = 1.5f; // walking pace from the location fixes
        bracelet.setMotion(Motion.SEIZURE);
        p.waitMs(20000);
        assertEquals(0, bracelet.getStoredEventCount());
        // With the speed back at zero, one event follows within 10 s.
        LocationUtil.locSpeed[2] = 0;
        p.waitMs(10000);
        assertEquals(1, bracelet.getStoredEventCount());
    }
}
