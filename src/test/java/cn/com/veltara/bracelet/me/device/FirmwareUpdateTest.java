/*
 * Walks the firmware upgrade from My device: it binds the emulated bracelet in setUp, opens the
 * firmware row, upgrades over the DFU service and checks the progress shown, the bracelet's new
 * version and the server's firmware log. It then goes back and checks that My device shows the new
 * version and that the update screen offers nothing newer. tearDown stops the server and clears
 * its address property, so the next test does not inherit the previous server's port.
 */
package cn.com.veltara.bracelet.me.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.me.device.activity.DeviceUpdateActivity;
import cn.com.veltara.bracelet.me.device.activity.MyDeviceActivity;
import cn.com.veltara.bracelet.server.BackendServer;

import com.google.gson.JsonObject;
import com.us.ble.emu.EmulatedBracelet;

import java.util.LinkedHashSet;

import no.nordicsemi.android.dfu.DfuBaseService;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Checking for newer firmware and the DFU upgrade: My device's firmware row → the update screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a common phone screen: My device's list and its footer button fit
public class FirmwareUpdateTest {
    private EmulatedBracelet bracelet;
    private Person p;

    @Before
    public void setUp() throws Exception {
        bracelet = MyDeviceTest.freshBracelet();
        Accounts.start();
        // A static flag, so it is reset before any screen opens and a value left by an earlier
        // test cannot carry over.
        DeviceUpdateActivity.isUpdateing = false;
        Accounts.signIn(MyDeviceTest.PHONE);
        p = MyDeviceTest.openMyDevice();
        MyDeviceTest.bind(p);
        // One second lets the binding settle before the test taps the firmware row.
        p.waitMs(1000);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        System.clearProperty(ServerAddress.PROPERTY);
    }

    @Test
    public void newerFirmwareIsShownAndUpgraded() throws Exception {
        p.row("rv_my_device", 4).waitMs(500); // the server offers 1.0.6, the bracelet has 1.0.5
        assertTrue(p.screen(), p.sees("V1.0.6"));
        assertTrue(p.find("bt_update").isEnabled());

        DfuBaseService.packetDelayMs = 400; // a slower radio, so the progress steps can be watched
        p.tap("bt_update"); // the phone runs the DFU service the screen starts
        // Checked right after the tap, before the upgrade advances.
        assertTrue("the triaxial stream is stopped first", !bracelet.isStreaming());

        TextView progress = p.current().findViewById(R.id.tv_progress);
        TextView state = p.current().findViewById(R.id.tv_version_state);
        // Keeps each distinct progress text in the order it first appeared.
        Set<String> seen = new LinkedHashSet<>();
        // At most 100 settle rounds, stopping as soon as the state text shows success.
        for (int i = 0; i < 100 && !"固件升级成功".equals(state.getText().toString()); i++) {
            p.settle();
            seen.add(progress.getText().toString());
        }
        assertTrue(p.sees("固件升级成功"));
        // More than two distinct texts, ending at 100%, show that the progress moved in steps
        // rather than jumping to the end.
        assertTrue("progress moved: " + seen, seen.size() > 2 && seen.contains("100%"));
        // The bracelet now reports the offered firmware, the same digits as the logged file name.
        assertEquals(0x0106, bracelet.getFirmwareVersion());
        // The first firmware log row for the account records the upgrade.
        JsonObject log = BackendServer.rows("firmwareLog", MyDeviceTest.PHONE).get(0);
        assertEquals("成功", log.get("status").getAsString());
        assertEquals("bracelet_fw_0106", log.get("fileName").getAsString());

        p.back().waitMs(1000); // My device reads the versions again
        assertTrue(p.current() instanceof MyDeviceActivity);
        assertTrue(p.screen(), p.sees("V1.0.6"));
        p.row("rv_my_device", 4).waitMs(500);
        assertTrue(p.screen(), p.sees("已是最新版本"));
        // Once the bracelet is current, the update button stays disabled.
        assertTrue(!p.find("bt_update").isEnabled());
    }
}
