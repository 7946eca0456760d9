/*
 * Listener for a live temperature value, or a history of paired times and float readings.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

import java.util.ArrayList;

public interface TemperatureCallback {

    void onRealtimeTemperature(float temperature);

    void onHistoryTemperature(ArrayList<Long> time, ArrayList<Float> tempList);
}
