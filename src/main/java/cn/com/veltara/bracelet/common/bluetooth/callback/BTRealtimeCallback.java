/*
 * Listener for live readings pushed from a bracelet, with each method tagged by device address. It
 * covers steps with distance and calories, stress figures, heart rate, temperature, location
 * action, raw heart bytes, battery level, recent sleep arrays and a combined health reading.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

/**
 * 实时数据回调
 */
public interface BTRealtimeCallback {

    void onRealtimeSports(String address, int step, int stepDis, int stepCal);

    void onRealtimePressure(String address, float HRV, float pressure, float ageing);

    void onRealtimeHearts(String address, int heart);

    void onRealtimeTemperature(String address, float value);

    void onRealLocationAction(String address, int value, int has);

    void onRealRawHearrate(String address, byte[] value);

    void onRealElectricity(String address, int electricity);

    void onRecentSleep(String address, int[] deep, int[] light, int[] weak);

    void onRealAllHealthData(String address, int heartRate, int systolic, int diastolic, int bloodOxygen, int temperature);

}
