// Stand-in for MPAndroidChart 3.0.x (not served): what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    void calcMinMax();

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    int getHighLightColor();

    boolean isDrawValuesEnabled();

    boolean isVisible();
}
