/*
 * Listener for recent sleep data, given as three separate int arrays.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

public interface SleepCallback {

    void onRecentSleep(int[] array0, int[] array1, int[] array2);

}
