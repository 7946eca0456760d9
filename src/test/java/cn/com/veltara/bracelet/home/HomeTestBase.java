package cn.com.veltara.bracelet.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTScanCallBack;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.LocationUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.home.measure.model.DeviceBean;
import cn.com.veltara.bracelet.me.personinfo.model.User;

import com.us.ble.emu.EmulatedBracelet;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A logged-in user of 60 kg, an empty store and one emulated bracelet in range (not yet connected). */
public abstract class HomeTestBase {
    protected EmulatedBracelet bracelet;

    @Before
    public void freshUserAndBracelet() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
        RuntimeEnvironment.getApplication().getSharedPreferences("bracelet_sp", 0).edit().clear().commit();
        SPUtil.putString(App.getInstance(), "uid", "u1");
        User user = new User();
        user.setId("u1");
        user.setWeight(60);
        DBUtil.saveUser(user);
        LocationUtil.locSpeed = new double[3];
        if (NewBTHelper.getInstance().isConnect()) NewBTHelper.getInstance().disConnectDevice();
        idle(500);
        EmulatedBracelet.reset();
        bracelet = EmulatedBracelet.place("iBH-H2T0001", "C8:0F:10:00:00:01");
    }

    /** Connects NewBTHelper to the bracelet as the main screen's auto-connect does. */
    protected void connect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.activity = activity;
        NewBTHelper helper = NewBTHelper.getInstance();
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
        idle(6000);
        helper.stopScan();
        helper.connectDevice(found.get(0).getDevice(), device -> { });
        idle(2000);
        SPUtil.putString(App.getInstance(), "macAddress", bracelet.getMac());
        assertTrue(helper.isConnect());
    }

    protected static Person open(Class<? extends Activity> screen) {
        return new Person().open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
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
