// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
package com.us.ble.listener;

/** Link state of one device. */
public interface BLEDeviceListener {
    void updateRssi(String mac, int rssi);

    void onConnected(String address);

    void onDisConnected(String address);
}
