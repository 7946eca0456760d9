/*
 * Runs the My device screen end to end against an emulated bracelet and a local backend server,
 * for finding, binding and unbinding. Before each test, setUp places a fresh bracelet and then
 * starts the account service. Each test signs in, opens My device through openMyDevice and goes
 * through the scan dialog with bind. It then checks the toast and current screen, the stored
 * "macAddress" preference, the server's device rows for the phone, and the bracelet's connection
 * state. After each test, tearDown stops the server and clears its address property.
 */
package cn.com.veltara.bracelet.me.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.bluetooth.BTLogic;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.me.device.activity.MyDeviceActivity;
import cn.com.veltara.bracelet.me.device.activity.ScanDeviceActivity;
import cn.com.veltara.bracelet.server.BackendServer;

import com.us.ble.emu.EmulatedBracelet;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My device, find and bind, unbind: My device → scan screen → scan dialog, with the emulated bracelet and the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a common phone screen: My device's list and its footer button fit
public class MyDeviceTest {
    /**
     * PHONE is the account that binds; NAME and MAC are what the emulated bracelet is placed with
     * in freshBracelet, and what the assertions look for on screen, in preferences and in the
     * server rows.
     */
    static final String PHONE = "13800000001";
    static final String NAME = "iBH-H2B0001";
    static final String MAC = "C8:0F:10:00:B0:01";
    private EmulatedBracelet bracelet;

    @Before
    public void setUp() throws Exception {
        // The bracelet is placed before the account service starts, so every test begins with
        // exactly one advertised device and no binding.
        bracelet = freshBracelet();
        Accounts.start();
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so clearing the server address here keeps this
        // class's value from reaching later test classes run in the same process.
        BackendServer.stop();
        System.clearProperty(ServerAddress.PROPERTY);
    }

    @Test
    public void findAndBindTheBracelet() throws Exception {
        Accounts.signIn(PHONE);
        Person p = openMyDevice();
        bind(p);
        assertEquals("绑定成功", p.toast());
        assertTrue(p.current() instanceof MyDeviceActivity);
        assertEquals(MAC, SPUtil.getString(App.getInstance(), "macAddress", ""));
        assertEquals(MAC, BackendServer.rows("device", PHONE).get(0).get("mac").getAsString());
        assertTrue(bracelet.isConnected());
        assertTrue("the triaxial stream was started", bracelet.isStreaming());
        assertTrue(p.sees("解绑设备"));
    }

    @Test
    public void braceletBoundToAnotherAccountIsRefused() throws Exception {
        Accounts.signIn("13800000002");
        // A second account binds the same MAC on the server first, so when PHONE picks the
        // bracelet the server already holds it and the bind must be refused.
        Accounts.call("http://api.bracelet-service.example/rbh-deviceApi/api_device/post", new JSONObject().put("mac", MAC).put("name", NAME));
        Accounts.signIn(PHONE);
        Person p = openMyDevice();
        p.tap("绑定设备").waitMs(7000);
        // Row 1 is the bracelet because row 0 is the section title; after the refusal the app
        // stays on the scan screen with nothing stored locally or on the server.
        p.row("scanner_list", 1).waitMs(3000);
        assertEquals("该设备已绑定", p.toast());
        assertTrue(p.current() instanceof ScanDeviceActivity);
        assertFalse(bracelet.isConnected());
        assertEquals("", SPUtil.getString(App.getInstance(), "macAddress", ""));
        assertTrue(BackendServer.rows("device", PHONE).isEmpty());
    }

    @Test
    public void myDeviceShowsNameMacVersionsAndBattery() throws Exception {
        Accounts.signIn(PHONE);
        Person p = openMyDevice();
        bind(p);
        // An extra second after binding gives the screen time to show the versions and battery,
        // which are read back from the bracelet itself.
        p.waitMs(1000);
        assertTrue(p.screen(), p.sees(NAME));
        assertTrue(p.sees(MAC));
        assertTrue(p.sees("V" + hex(bracelet.getHardwareVersion())));
        assertTrue(p.sees("V" + hex(bracelet.getFirmwareVersion())));
        assertTrue(p.sees(bracelet.getBattery() + "%"));
    }

    @Test
    public void unbindDisconnectsClearsTheServerAndTheMac() throws Exception {
        Accounts.signIn(PHONE);
        Person p = openMyDevice();
        bind(p);
        p.tap("解绑设备").waitMs(3000);
        assertTrue(p.sees("绑定设备"));
        // After unbinding, the footer offers binding again and the MAC is no longer among the
        // screen's texts.
        assertFalse(p.texts().contains(MAC));
        assertFalse(bracelet.isConnected());
        assertEquals("", SPUtil.getString(App.getInstance(), "macAddress", ""));
        assertTrue(BackendServer.rows("device", PHONE).isEmpty());
    }

    static Person openMyDevice() {
        Person p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), MyDeviceActivity.class));
        assertTrue(p.screen(), p.sees("绑定设备"));
        return p;
    }

    /** My device → 绑定设备 → the scan dialog lists the bracelet → pick it → bound and connected, back on My device. */
    static void bind(Person p) {
        p.tap("绑定设备").waitMs(7000); // the dialog opens after 1 s and scans 5 s
        assertTrue(p.screen(), p.sees(NAME));
        p.row("scanner_list", 1).waitMs(4000); // row 0 is the section title
    }

    static EmulatedBracelet freshBracelet() throws Exception {
        // The emulator is reset before the Bluetooth singletons are cleared, and the bracelet is
        // placed only afterwards, so no state from an earlier test survives.
        EmulatedBracelet.reset();
        for (Class<?> c : new Class<?>[]{NewBTHelper.class, BTLogic.class}) { // singletons left from other tests
            for (String name : new String[]{"instance", "logic"}) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    // Setting with a null target only works for static fields; a class lacking one
                    // of the two names is skipped through the caught NoSuchFieldException.
                    f.set(null, null);
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
        return EmulatedBracelet.place(NAME, MAC);
    }

    static String hex(int version) {
        // The high bits give the major number and the next two nibbles give minor and patch, each
        // printed in decimal. For example, 0x123 (291) gives 291>>8 = 1, (291>>4)&0xf = 2 and
        // 291&0xf = 3, which makes "1.2.3". For 0x1A5 the result is "1.10.5".
        return (version >> 8) + "." + ((version >> 4) & 0xf) + "." + (version & 0xf);
    }
}
