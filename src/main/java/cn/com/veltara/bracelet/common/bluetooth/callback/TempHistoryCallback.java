/*
 * Listener for temperature history, given as paired lists of times and float values.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

import java.util.ArrayList;

public interface TempHistoryCallback {

    void onHistoryTemp(ArrayList<Long> timeList,ArrayList<Float> tempList);

}
