/*
 * Listener for sleep history, given as matching lists of times and sleep types.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

import java.util.ArrayList;

public interface SleepHistoryCallback {

    void onHistoryDetailedSleep(ArrayList<Long> times, ArrayList<Integer> sleepTypes);

}
