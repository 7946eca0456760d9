// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
package com.us.ble.message;

import com.us.ble.central.BLEDevice;

/** Base of the SDK's per-type message decoders; the decoder reports through its device. */
public abstract class MessageHandler {
    protected BLEDevice mBLEDevice;

    public MessageHandler(BLEDevice device) {
        this.mBLEDevice = device;
    }

    public abstract void handleMessage(byte[] message);
}
