/*
 * Listener for live step count, step distance and step calories, as ints.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface SportsCallback {

    void onRealtimeSports(int step, int stepDis, int stepCal);

}
