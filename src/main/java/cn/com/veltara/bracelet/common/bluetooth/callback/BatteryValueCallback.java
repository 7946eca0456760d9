/*
 * Listener for a battery level, reported as a single int value.
 */
package cn.com.veltara.bracelet.common.bluetooth.callback;

/**
 * 电量
 */
public interface BatteryValueCallback {

    void batteryValue(int value);

}
