// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
package com.us.ble.listener;

import com.us.ble.central.BLEDevice;

/** Scan results. state 0: an advert seen while scanning; any other state: the scan has ended (dev null). */
public interface ScanListener {
    void onScanResult(int state, BLEDevice dev, int rssi, byte[] scanRecord, String uuid);
}
