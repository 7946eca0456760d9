/*
 * Drives the NewBTHelper singleton against EmulatedBracelet devices under Robolectric and checks
 * the values its reply decoding hands to callbacks. The @Before method resets the emulator, places
 * two bracelets, scans, and connects to the single device the scan reports, so every test starts
 * on a logged-in link. Each test then sends commands and calls idle to advance the paused main
 * looper. Replies and timers run on that looper, so an assertion made before idling would see the
 * callbacks' initial values.
 */
package cn.com.veltara.bracelet.common.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTScanCallBack;
import cn.com.veltara.bracelet.home.measure.model.DeviceBean;

import com.us.ble.emu.EmulatedBracelet;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Decoding rules of NewBTHelper (reply codes, version and event packets), fed by the emulated bracelet. */
@RunWith(RobolectricTestRunner.class)
public class NewBTHelperDecodingTest {
    private NewBTHelper helper;
    private EmulatedBracelet bracelet;

    @Before
    public void connect() {
        // Clears bracelets placed by an earlier test, which would otherwise show up in this scan.
        EmulatedBracelet.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the phone's Bluetooth is on
        bracelet = EmulatedBracelet.place("iBH-H2T0001", "C8:0F:10:00:00:01");
        // A second device whose name does not start with "iBH"; the size check below expects the
        // scan to drop it.
        EmulatedBracelet.place("OTHER-BAND", "C8:0F:10:00:00:02");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.activity = activity;
        helper = NewBTHelper.getInstance();
        helper.initBT(activity);
        final List<DeviceBean> found = new ArrayList<>();
        helper.setBtScanCallBack(new BTScanCallBack() {
            @Override
            public void scanResults(List<no.nordicsemi.android.support.v18.scanner.ScanResult> results) {
            }

            @Override
            public void scanResult(List<DeviceBean> results) {
                found.addAll(results);
            }
        });
        helper.startScan(-100);
        // Scan results are delivered on the main looper, so fake time is advanced before the list
        // is read.
        idle(6000);
        assertEquals(1, found.size()); // only "iBH" names
        assertEquals("C8:0F:10:00:00:01", found.get(0).getAddress());
        final boolean[] loggedIn = {false};
        // The lambda runs when the connect completes; loggedIn stays false if the login reply is
        // never decoded.
        helper.connectDevice(found.get(0).getDevice(), device -> loggedIn[0] = true);
        idle(2000);
        assertTrue("login reply 0x24 is read as 0x18 and completes the connect", loggedIn[0]);
    }

    @Test
    public void timeAndClearRepliesAreDecoded() {
        // Both slots start false, so a reply that never arrives or decodes to false fails the
        // assertions.
        final boolean[] answered = {false, false};
        helper.synsTime(state -> answered[0] = state);
        helper.eventClear(ok -> answered[1] = ok);
        idle(500);
        assertTrue(answered[0]);
        assertTrue(answered[1]);
    }

    @Test
    public void versionPacketGivesHardwareAndFirmware() {
        final String[] read = new String[2];
        helper.getHardwareRevision((uuid, value) -> read[0] = value);
        idle(500);
        // Set between the two reads so the hardware read keeps the emulator's default; 0x0106 is
        // expected back as "V1.0.6".
        bracelet.setFirmwareVersion(0x0106);
        helper.getFirmwareRevision((uuid, value) -> read[1] = value);
        idle(500);
        assertEquals("V2.0.1", read[0]);
        assertEquals("V1.0.6", read[1]);
    }

    @Test
    public void alarmEndsInLiveEventOfItsType() {
        final List<String> events = new ArrayList<>();
        // Characters 8 and 9 of the hex string are the packet's fifth byte, which the assertions
        // compare as the event type.
        helper.setHasEventCallback(data -> events.add(HexUtils.bytes2HexString(data).substring(8, 10)));
        helper.startEvent();
        idle(6000);
        // The first alarm is left unanswered for 6 s and ends as "02"; this second one is
        // cancelled by pressButton within a second and ends as "01".
        helper.startEvent();
        idle(1000);
        bracelet.pressButton();
        idle(500);
        assertEquals(2, events.size());
        assertEquals("02", events.get(0)); // real
        assertEquals("01", events.get(1)); // cancelled by the wearer: false alarm
    }

    @Test
    public void eventOlderThanTenSecondsIsHistory() {
        final List<byte[]> history = new ArrayList<>();
        final boolean[] live = {false};
        helper.setHasEventCallback(data -> live[0] = true);
        helper.setEventSyncCallback(history::add);
        // With the bracelet's clock 60 s behind, the raised event carries a time more than ten
        // seconds old, so it goes to the sync callback and not to the live one.
        bracelet.setClock(System.currentTimeMillis() - 60000); // bracelet clock a minute behind
        bracelet.raiseEvent(true);
        idle(500);
        assertFalse(live[0]);
        assertEquals(2, history.size()); // the event, then the end marker {0}
        assertEquals("02", HexUtils.bytes2HexString(history.get(0)).substring(8, 10));
        assertEquals(1, history.get(1).length);
        // After the clear, a fresh synsEvent reports a total of zero, which delivers only the end
        // marker.
        helper.eventClear(ok -> { });
        idle(500);
        history.clear();
        helper.synsEvent(history::add);
        idle(500);
        assertEquals(1, history.size()); // total 0 after the clear: only the end marker
    }

    /**
     * Runs every main-looper task that falls due within ms of fake time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
