/*
 * Listener for sports history, given as paired lists of times and step counts.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

import java.util.ArrayList;

public interface SportsHistoryCallback {

    void onHistorySprots(ArrayList<Long> time, ArrayList<Integer> step);
}
