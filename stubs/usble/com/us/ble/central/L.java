// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
package com.us.ble.central;

import android.util.Log;

/** SDK log. */
public class L {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
