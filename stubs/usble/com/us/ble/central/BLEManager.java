// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
// Scanning hears the adverts of the emulated bracelets in range (com.us.ble.emu.EmulatedBracelet), while the phone's
// Bluetooth is on.
package com.us.ble.central;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.us.ble.emu.EmulatedBracelet;
import com.us.ble.listener.ScanListener;

import java.util.Map;
import java.util.WeakHashMap;

public class BLEManager {
    /** Adverts of each bracelet are heard once per this interval while a scan runs. */
    private static final long ADVERT_INTERVAL = 1000L;
    /** One BLEDevice per bracelet, as a scan reports the same device object again. */
    private static final Map<EmulatedBracelet, BLEDevice> DEVICES = new WeakHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanListener scanListener;
    private long scanEnd;
    private int scanId;

    public BLEManager(Activity activity) {
    }

    public void setScanListener(ScanListener listener) {
        this.scanListener = listener;
    }

    /** Scans for the given number of seconds, then reports the end (state 1). */
    public void startScan(int seconds) {
        final int id = ++scanId;
        scanEnd = SystemClock.uptimeMillis() + seconds * 1000L;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id != scanId) return;
                if (SystemClock.uptimeMillis() >= scanEnd) {
                    scanId++;
                    if (scanListener != null) scanListener.onScanResult(1, null, 0, null, null);
                    return;
                }
                for (EmulatedBracelet b : EmulatedBracelet.nearby()) {
                    if (id != scanId) return; // the listener stopped the scan
                    if (!bluetoothOn()) break;
                    byte[] advert = b.advert();
                    if (advert == null || scanListener == null) continue;
                    scanListener.onScanResult(0, device(b), b.rssi(), advert, EmulatedBracelet.SERVICE_UUID);
                }
                handler.postDelayed(this, Math.min(ADVERT_INTERVAL, Math.max(1, scanEnd - SystemClock.uptimeMillis())));
            }
        }, 100);
    }

    /** Stops the scan without a callback. */
    public void stopScan() {
        scanId++;
    }

    /** The phone's Bluetooth switch, which the app turns off and on itself. */
    static boolean bluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    static BLEDevice device(EmulatedBracelet b) {
        BLEDevice d = DEVICES.get(b);
        if (d == null) {
            d = new BLEDevice(b);
            DEVICES.put(b, d);
        }
        return d;
    }
}
