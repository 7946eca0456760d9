// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
package com.us.ble.listener;

import java.util.List;

/** Packets the device sends in its own 0x5A format: the raw reply code and the whole packet. */
public interface DeviceMessageListener {
    void onSendResult(String mac, int cmd, byte[] datas);

    void onSendHistory(String mac, int cmd, List<byte[]> list);
}
