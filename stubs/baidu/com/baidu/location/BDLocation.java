// Stand-in for the Baidu location SDK 7.x (not served): one fix as the app reads it. Coordinates are those
// Android's LocationManager gave (WGS84; no gcj02 shift), speed in km/h, address from Geocoder or "".
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float speed;
    private final boolean hasSpeed;
    private final String addrStr;
    private final int locType;
    private final long time;

    public BDLocation(double latitude, double longitude, float speedKmh, boolean hasSpeed, String addrStr,
                      int locType, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speedKmh;
        this.hasSpeed = hasSpeed;
        this.addrStr = addrStr == null ? "" : addrStr;
        this.locType = locType;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** km/h, 0 when the provider gave no speed. */
    public float getSpeed() {
        return speed;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public boolean hasAddr() {
        return addrStr.length() > 0;
    }

    public int getLocType() {
        return locType;
    }

    public long getTimeMillis() {
        return time;
    }
}
