package cn.com.veltara.bracelet.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.helper.LocationUtil;
import cn.com.veltara.bracelet.login.AccountJobsTest;
import cn.com.veltara.bracelet.main.MainActivity;
import cn.com.veltara.bracelet.server.BackendServer;

import com.us.ble.emu.EmulatedBracelet;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A new user on a phone-sized screen, the backend, an empty store and one emulated bracelet in range. */
@Config(qualifiers = "w360dp-h640dp")
public abstract class HomeTestBase {
    protected EmulatedBracelet bracelet;

    @Before
    public void newUserAndBraceletNearby() throws Exception {
        // the phone is in a time zone where it is early afternoon now: last night and today's slots are whole,
        // whatever the hour the tests run at
        long utcHour = System.currentTimeMillis() / 3600000L % 24;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + String.format("%+d", (13 - utcHour + 35) % 24 - 11)));
        Accounts.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationUtil.locSpeed = new double[3];
        try { // the Bluetooth helper is a process-wide singleton: a fresh one for each test
            java.lang.reflect.Field f = NewBTHelper.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        EmulatedBracelet.reset();
        bracelet = EmulatedBracelet.place(EmulatedBracelet.DEFAULT_NAME, EmulatedBracelet.DEFAULT_MAC);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** Registers and skips the guide: the Home tab of the main screen, no bracelet bound. */
    protected static Person home() {
        Person p = AccountJobsTest.register("13800007777", "secret1").tap("跳过，进入首页");
        assertTrue(p.current() instanceof MainActivity);
        return p;
    }

    /** Binds the bracelet from the Home state button (row 0 of the scan list is its title) and waits for the connection. */
    protected Person connected() {
        Person p = home().tap("btn_bluetooth_state").waitMs(2000).row("scanner_list", 1).waitMs(3000);
        assertTrue(p.current() instanceof MainActivity);
        assertTrue(bracelet.isConnected());
        return p;
    }

    /** Texts of the rows of a list, one string a row ("72 次/分 平均心率"). */
    protected static List<String> rows(Person p, String listId) {
        ViewGroup list = (ViewGroup) p.find(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            rows.add(row.toString().trim());
        }
        return rows;
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static String description(Person p, String id) {
        return String.valueOf(p.find(id).getContentDescription());
    }
}
