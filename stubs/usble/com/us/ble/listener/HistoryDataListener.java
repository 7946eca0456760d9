// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
package com.us.ble.listener;

import java.util.ArrayList;

/** Stored records since the history pointer; times are epoch milliseconds. */
public interface HistoryDataListener {
    void onHistorySprots(String mac, ArrayList<Long> times, ArrayList<Integer> steps);

    void onHistoryDetailedSleep(String mac, ArrayList<Long> times, ArrayList<Integer> stages);

    void onHistoryHeart(String mac, ArrayList<Long> times, ArrayList<Integer> hearts);

    void onHistoryTemperature(String mac, ArrayList<Long> times, ArrayList<Float> temps);

    void onHistoryLocationAction(String mac, ArrayList<Long> times, ArrayList<Integer[]> values);

    void onHistoryTourniquet(String mac, ArrayList<Long> times, ArrayList<Integer[]> values);
}
