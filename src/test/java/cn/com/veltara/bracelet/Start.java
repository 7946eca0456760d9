package cn.com.veltara.bracelet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSmsManager;

import com.us.ble.emu.EmulatedBracelet;

import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.server.BackendServer;

/**
 * The start command (see README): the backend stand-in on a free loopback port, an emulated bracelet nearby,
 * the launcher activity started as the phone's launcher would, then a person's actions, one a line, from the file
 * in -Dactions or from standard input, each followed by what the phone shows (notifications, SMS sent, calls placed)
 * and the screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp") // a phone-sized screen
public class Start {

    @Test
    public void play() throws Exception {
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + BackendServer.start());
        EmulatedBracelet bracelet = EmulatedBracelet.place(EmulatedBracelet.DEFAULT_NAME, EmulatedBracelet.DEFAULT_MAC);
        // the person answers "allow" to every permission the app asks for (Robolectric shows no system dialog)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        sim();
        Person.place(30.2741, 120.1551, "杭州市西湖区文三路90号");
        Person p = Person.launch();
        System.out.println(p.screen());
        String src = System.getProperty("actions", "-");
        BufferedReader in = new BufferedReader("-".equals(src) ? new InputStreamReader(System.in, "UTF-8")
                : new InputStreamReader(new FileInputStream(src), "UTF-8"));
        Map<String, String> phones = new HashMap<>(); // phone typed → the last SMS code shown
        int toOtherApps = 0; // intents the app sent to other apps (share sheet, dialer, picker)
        Set<Notification> shown = Collections.newSetFromMap(new IdentityHashMap<>());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "tap": p.tap(line.substring(4).trim()); break;
                    case "longtap": p.longTap(line.substring(8).trim()); break;
                    case "type":
                        p.type(w[1], w.length > 2 ? w[2] : "");
                        if (w.length > 2 && w[2].matches("1\\d{10}")) phones.put(w[2], null);
                        break;
                    case "row": p.row(w[1], Integer.parseInt(w[2])); break;
                    case "back": p.back(); break;
                    case "launch": p.relaunch(); break; // the person closes the app and starts it again from the launcher
                    case "pick": p.pick(line.substring(5).trim()); break; // chooses a contact or a file in the picker
                    case "place": // the phone is taken to another place: place LATITUDE LONGITUDE ADDRESS
                        String[] q = line.split("\\s+", 4);
                        Person.place(Double.parseDouble(q[1]), Double.parseDouble(q[2]), q[3]);
                        p.settle();
                        break;
                    case "wait": p.waitMs(Long.parseLong(w[1])); break;
                    case "shot": System.out.println("saved " + p.shot(w[1])); break;
                    // the person wearing the bracelet: quiet | walking | seizure | event | off | on | drop
                    case "bracelet": wear(bracelet, w[1]); p.settle(); break;
                    default: System.out.println("! unknown action");
                }
            } catch (Throwable e) {
                System.out.println("! " + e);
            }
            for (Map.Entry<String, String> e : phones.entrySet()) {
                String code = BackendServer.lastSmsCode(e.getKey());
                if (code != null && !code.equals(e.getValue())) {
                    e.setValue(code);
                    System.out.println("(SMS to " + e.getKey() + ": 验证码 " + code + ")");
                }
            }
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (!shown.add(n)) continue;
                int max = n.extras.getInt(Notification.EXTRA_PROGRESS_MAX);
                System.out.println("(notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                        + (max > 0 ? " " + n.extras.getInt(Notification.EXTRA_PROGRESS) * 100 / max + "%" : "") + ")");
            }
            ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
            if (sms != null) {
                System.out.println("(the phone sends an SMS to " + sms.getDestinationAddress() + ": " + sms.getText() + ")");
                shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
            }
            for (; toOtherApps < p.otherApps.size(); toOtherApps++) {
                Intent i = p.otherApps.get(toOtherApps);
                System.out.println(Intent.ACTION_CALL.equals(i.getAction()) ? "(the phone calls " + i.getData().getSchemeSpecificPart() + ")"
                        : "(to another app: " + i + ")");
            }
            System.out.println(p.screen());
        }
        BackendServer.stop();
    }

    /** The phone's SIM, so the alarm's SMS can go out: SmsManager asks the telephony service for the SMS subscription. */
    private static void sim() throws Exception {
        Class<?> iSms = Class.forName("com.android.internal.telephony.ISms");
        Object sms = Proxy.newProxyInstance(iSms.getClassLoader(), new Class<?>[]{iSms}, (proxy, m, args) ->
                m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Field cached = TelephonyManager.class.getDeclaredField("sISms");
        cached.setAccessible(true);
        cached.set(null, sms);
        Field cacheOn = TelephonyManager.class.getDeclaredField("sServiceHandleCacheEnabled");
        cacheOn.setAccessible(true);
        cacheOn.set(null, true);
    }

    private static void wear(EmulatedBracelet b, String what) {
        switch (what) {
            case "event": b.raiseEvent(true); break;
            case "off": b.powerOff(); break;
            case "on": b.powerOn(); break;
            case "drop": b.dropConnection(); break;
            default: b.setMotion(EmulatedBracelet.Motion.valueOf(what.toUpperCase()));
        }
    }
}
