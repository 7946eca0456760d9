// Stand-in for MPAndroidChart 3.0.x (not served): the data sets of one chart and their overall min/max.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public ChartData(List<T> sets) {
        mDataSets = sets == null ? new ArrayList<T>() : sets;
        notifyDataChanged();
    }

    /** Recomputes the min/max over all data sets (call after their values changed). */
    public void notifyDataChanged() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set == null) continue;
            // Each set's min/max is recomputed here too; MPAndroidChart's ChartData only reads the
            // values a set has already stored, so there a set whose entries changed needs its own
            // notifyDataSetChanged first.
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mYMax = Math.max(mYMax, set.getYMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mXMin = Math.min(mXMin, set.getXMin());
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) return null;
        return mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            if (set != null) count += set.getEntryCount();
        }
        return count;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /** The stand-in draws no values. */
    public void setValueTextSize(float size) {
    }
}
