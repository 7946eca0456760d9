// Stand-in for the Baidu location SDK 7.x (not served): one fix as the app reads it: the speed Android's
// LocationManager gave, in km/h, and the address from Geocoder or "".
package com.baidu.location;

public class BDLocation {

    private final float speed;
    private final String addrStr;

    public BDLocation(float speedKmh, String addrStr) {
        this.speed = speedKmh;
        this.addrStr = addrStr == null ? "" : addrStr;
    }

    /** km/h, 0 when the provider gave no speed. */
    public float getSpeed() {
        return speed;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
