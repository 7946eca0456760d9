package cn.com.veltara.bracelet.main;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one partial CPU wake lock while the main screen is in the background, so the bracelet's
 * data and alarms keep arriving with the screen off.
 */
public class AlertWakeLock {

    private static PowerManager.WakeLock sCpuWakeLock;

    public static void acquireCpuWakeLock(Context context) {
        if (sCpuWakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        sCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "bracelet:AlertWakeLock");
        sCpuWakeLock.acquire();
    }

    public static void releaseCpuLock() {
        if (sCpuWakeLock != null) {
            if (sCpuWakeLock.isHeld()) {
                sCpuWakeLock.release();
            }
            sCpuWakeLock = null;
        }
    }
}
