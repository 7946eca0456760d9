// Stand-in for the bracelet vendor SDK (com.us.Utils, not served): only the members the app calls.
package com.us.Utils;

public class UtilsTools {
    /** Each byte as two upper-case hex digits. */
    public static String[] byteTo16String(byte[] data) {
        String[] out = new String[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = String.format("%02X", data[i] & 0xff);
        }
        return out;
    }
}
