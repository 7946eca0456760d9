package cn.com.veltara.bracelet;

import android.provider.Settings;

import cn.com.veltara.bracelet.common.app.App;

/**
 * The app as a phone runs it (robolectric.properties names it): a phone has an Android ID, which the app sends as
 * its DeviceId header; Robolectric's settings start without one.
 */
public class HostApp extends App {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b7c1e9a3d4086");
        super.onCreate();
    }
}
