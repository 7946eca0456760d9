/*
 * Fixed-size sliding window of ECG samples, newest first. All ECGPoint objects are allocated once
 * in the constructor and then reused. Adding a sample shifts each Y value one slot toward the end
 * and writes the new one at index 0, and once the window is full the oldest value is dropped.
 * clearData resets the values and counts without reallocating.
 */
package cn.com.veltara.bracelet.common.ecg;

import java.util.ArrayList;

public class PointContainer {

    public ArrayList<ECGPoint> translationPointContainer;

    /**
     * Mirrors currentPointsCount after each add; it is null until the first add or clearData call.
     */
    public Integer numberOfTranslationElements;

    public int            currentPointsCount;

    public int            maxContainerCapacity;

    public PointContainer(int maxContainerCapacity) {
        this.maxContainerCapacity = maxContainerCapacity;
        currentPointsCount = 0;
        translationPointContainer = new ArrayList<ECGPoint>(maxContainerCapacity);
        for (int i = 0; i < maxContainerCapacity; i++) {
            // 坐标原点
            ECGPoint point = new ECGPoint();
            point.pointX = (float) 0;
            point.pointY = (float) 0;
            translationPointContainer.add(point);
        }
    }

    public void clearData() {
        currentPointsCount = 0;
        numberOfTranslationElements = 0;
        for (int i = 0; i < maxContainerCapacity; i++) {
            // 坐标原点
            ECGPoint point = translationPointContainer.get(i);
            point.pointX = (float) 0;
            point.pointY = (float) 0;
        }
    }

    public void addPointAsTranslationChangeform(ECGPoint point) {
        if (currentPointsCount < maxContainerCapacity) {
            // 1.提前进行一步大小自增
            numberOfTranslationElements = currentPointsCount + 1;
            // 元素自增后的最后一个index
            Integer workIndex = numberOfTranslationElements - 1;
            // 2.将元素向前移动一格，将最后一个元素的值删除
            while (workIndex != 0) {
                // While the window is filling, X is rewritten to the slot index, so each X equals
                // its position.
                translationPointContainer.get(workIndex).pointX = (float) workIndex;
                translationPointContainer.get(workIndex).pointY = translationPointContainer.get(workIndex - 1).pointY;
                workIndex = workIndex - 1;
            }
            // 3.集合的最前添加一个新点
            translationPointContainer.get(0).pointX = (float) 0;
            // Only the incoming point's Y is used; its X is ignored.
            translationPointContainer.get(0).pointY = point.pointY;
            currentPointsCount++;
        }
        else {
            // 1.大小相等，不自增只移动
            // 最后一个index
            Integer workIndex = maxContainerCapacity - 1;
            // 2.将元素向前移动一格,将最后一个元素的值删除
            while (workIndex != 0) {
                // When the window is full only Y shifts, and the last slot's value is overwritten
                // and lost. With capacity 3 holding Y values [9,7,5], adding 11 gives [11,9,7].
                translationPointContainer.get(workIndex).pointY = translationPointContainer.get(workIndex - 1).pointY;
                workIndex = workIndex - 1;
            }
            // 3.集合的最前添加一个新点
            translationPointContainer.get(0).pointX = (float) 0;
            translationPointContainer.get(0).pointY = point.pointY;
            numberOfTranslationElements = maxContainerCapacity;
        }
    }

}
