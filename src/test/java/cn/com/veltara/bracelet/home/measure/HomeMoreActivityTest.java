/*
 * Tests of the Bluetooth debug screen, opened straight from an Intent with no login. Before each
 * test, setUp resets the emulator, clears the NewBTHelper singleton by reflection and places two
 * bracelets, one strong and one at -95 dBm. The test sets the signal threshold, scans, connects to
 * the listed bracelet and checks that the login reply and a raised event appear as text.
 */
package cn.com.veltara.bracelet.home.measure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;

import com.us.ble.emu.EmulatedBracelet;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Bluetooth debug screen, started directly (nothing in the app links to it). */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreActivityTest {
    /**
     * The strong bracelet, the one the test connects to; the other is left unnamed because it must
     * never appear.
     */
    private EmulatedBracelet near;

    @Before
    public void setUp() throws Exception {
        EmulatedBracelet.reset();
        // Clears the private static instance so this test builds its own helper against the fresh
        // emulator.
        Field f = NewBTHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        near = EmulatedBracelet.place("iBH-H2K0001", "C8:0F:10:00:00:01");
        // At -95 dBm this bracelet lies below the -80 threshold set in the test, so the scan
        // should skip it.
        EmulatedBracelet.place("iBH-H2K0002", "C8:0F:10:00:00:02").setRssi(-95);
    }

    @Test
    public void scanListsBraceletsAboveThresholdThenShowsPacketsOfTheConnectedOne() {
        Person p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), HomeMoreActivity.class));
        ((SeekBar) p.find("rssi_seek_bar")).setProgress(80); // the person drags the threshold to -80 dBm
        p.settle();
        assertTrue(p.sees("-80"));
        p.tap("scanBtn").waitMs(6000);
        assertTrue(p.texts().contains("iBH-H2K0001"));
        assertFalse("the far bracelet is below the threshold", p.texts().contains("iBH-H2K0002"));

        // On this screen row 0 is already a bracelet; a 1.5 s wait covers connecting and logging
        // in.
        p.row("device_list", 0).waitMs(1500);
        assertTrue(near.isConnected());
        assertTrue(p.screen(), p.sees("登录成功"));
        assertTrue(p.texts().stream().anyMatch(t -> t.startsWith("C8:0F:10:00:00:01接收数据:"))); // the raw login reply
        // Raises an event on the bracelet; within 300 ms its line should be in the log.
        near.raiseEvent(true);
        p.waitMs(300);
        assertTrue(p.texts().stream().anyMatch(t -> t.startsWith("实时正常癫痫事件")));
    }
}
