/*
 * Checks what the bracelet scan dialog lists and how a refused unbind behaves, using MyDeviceTest
 * helpers for the emulated bracelet and the My device screen, signed in as MyDeviceTest.PHONE.
 * tearDown stops the server and clears its address property, so the next test does not inherit the
 * previous server's port.
 */
package cn.com.veltara.bracelet.me.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.me.device.activity.MyDeviceActivity;
import cn.com.veltara.bracelet.server.BackendServer;

import com.us.ble.emu.EmulatedBracelet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules the device jobs rest on: what the scan dialog lists, and an unbind the server refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DeviceRulesTest {

    @Before
    public void setUp() throws Exception {
        MyDeviceTest.freshBracelet();
        Accounts.start();
        Accounts.signIn(MyDeviceTest.PHONE);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        System.clearProperty(ServerAddress.PROPERTY);
    }

    @Test
    public void scanDialogListsOnlyBraceletsNamedIBH() {
        // A second bracelet with another name, in range beside the default one; only the default
        // name must be listed.
        EmulatedBracelet.place("Mi Band 4", "C8:0F:10:00:B0:09");
        Person p = MyDeviceTest.openMyDevice();
        // Seven seconds lets the scan run before the dialog's list is read.
        p.tap("绑定设备").waitMs(7000);
        assertTrue(p.texts().contains("可用设备"));
        assertTrue(p.texts().contains(MyDeviceTest.NAME));
        assertFalse(p.texts().contains("Mi Band 4"));
    }

    @Test
    public void scanDialogWithNothingInRangeSaysSo() {
        // With the only bracelet powered off, the scan finds nothing and the dialog shows its
        // empty-result message.
        EmulatedBracelet.find(MyDeviceTest.MAC).powerOff();
        Person p = MyDeviceTest.openMyDevice();
        p.tap("绑定设备").waitMs(7000);
        assertTrue(p.texts().contains("可用设备"));
        assertTrue(p.texts().contains("未找到手环，请靠近手机后重新扫描"));
    }

    @Test
    public void unbindRefusedByTheServerKeepsTheMacAndShowsItsMessage() {
        // The MAC is stored only in local preferences, so the server has no binding to remove and
        // answers with its own message.
        SPUtil.put(App.getInstance(), "macAddress", MyDeviceTest.MAC); // bound on this phone, not on the server
        Person p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), MyDeviceActivity.class));
        p.tap("解绑设备").waitMs(1000);
        assertEquals("该设备未绑定", p.toast());
        // A refused unbind keeps the local MAC, and the unbind button stays on screen.
        assertEquals(MyDeviceTest.MAC, SPUtil.getString(App.getInstance(), "macAddress", ""));
        assertTrue(p.texts().contains("解绑设备"));
    }
}
