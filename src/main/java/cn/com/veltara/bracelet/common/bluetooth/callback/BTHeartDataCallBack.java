/*
 * Listener for heart data: raw bytes, one live rate, or paired history lists of times and rates.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

import java.util.ArrayList;

public interface BTHeartDataCallBack {

    void btHeartData(byte[] data);

    void onRealtimeHearts(int heartRate);

    void onHistoryHeart(ArrayList<Long> times, ArrayList<Integer> rates);
}
