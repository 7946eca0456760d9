// Stand-in for the bracelet vendor SDK (com.us.Utils, not served): only the members the app calls.
package com.us.Utils;

public class Utils {
    /** Unsigned value of a byte. */
    public static int bytetoint(byte b) {
        return b & 0xff;
    }

    /** Six bytes as three big-endian signed 16-bit values {x, y, z}. */
    public static int[] testtoint(byte[] b) {
        int[] out = new int[3];
        for (int i = 0; i < 3; i++) {
            out[i] = (short) (((b[2 * i] & 0xff) << 8) | (b[2 * i + 1] & 0xff));
        }
        return out;
    }
}
