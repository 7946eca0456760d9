// Stand-in for the Baidu location SDK 7.x (not served): the options the app sets. LocationClient honours
// openGps (use the GPS provider too), scanSpan (update interval, at least 1000 ms) and isNeedAddress;
// the rest it ignores.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    boolean openGps;
    int scanSpan;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int ms) {
    }

    public void setScanSpan(int ms) {
        scanSpan = ms;
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }
}
