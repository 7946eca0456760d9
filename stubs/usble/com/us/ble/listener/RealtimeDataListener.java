// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
package com.us.ble.listener;

public interface RealtimeDataListener {
    void onRealtimeSports(String mac, int step, int distance, int cal);

    void onRealtimeHearts(String mac, int heart);

    void onRealtimeTemperature(String mac, float temp);

    /** Air pressure in kPa, altitude in m, ambient temperature in degrees C. */
    void onRealtimePressure(String mac, float pressure, float altitude, float temperature);

    void onRecentSleep(String mac, int[] result, int[] st, int[] et);

    void onRealLocationAction(String mac, int gyro, int actionLevel);

    void onRealElectricity(String mac, int electricity);

    /** Heart rate, diastolic and systolic pressure, blood oxygen, breathing rate. */
    void onRealAllHealthData(String mac, int heart, int low, int high, int oxygen, int breathing);

    void onRealRawAcceleration(String mac, int x, int y, int z);

    void onRealRawEulerangles(String mac, int group, int pitch, int yaw, int row);

    void onRealRawHearRatePeak(String mac, String time);

    void onRealRawHearrate(String mac, byte[] hearRateBytes);

    void onRawHearRatePeakPointer(String mac, byte[] peakInput);
}
