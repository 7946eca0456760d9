// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
package com.us.ble.listener;

/** Result state of a framed command the device only acknowledges (0 = done). */
public interface ErrorListener {
    void onError(String mac, int cmd, int state);
}
