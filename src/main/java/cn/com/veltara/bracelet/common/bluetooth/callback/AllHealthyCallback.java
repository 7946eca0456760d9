/*
 * Listener for one combined reading of heart, pressure, oxygen and temperature values.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface AllHealthyCallback {

    void onRealAllHealthData(int heartRate, int systolic, int diastolic, int bloodOxygen, int temperature);

}
