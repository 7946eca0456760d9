/*
 * Mutable x/y coordinate pair for one plotted ECG sample.
 */
package cn.com.veltara.bracelet.common.ecg;

public class ECGPoint {

    public float  pointX;
    public float  pointY;
}
