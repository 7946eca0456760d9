// Stand-in for MPAndroidChart 3.0.x (not served): a data set of (possibly stacked) bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** A stacked bar spans from minus its negative sum to its positive sum. */
    @Override
    protected void calcMinMax(BarEntry e) {
        if (e == null || Float.isNaN(e.getY())) return;
        if (!e.isStacked()) {
            super.calcMinMax(e);
            return;
        }
        if (-e.getNegativeSum() < mYMin) mYMin = -e.getNegativeSum();
        if (e.getPositiveSum() > mYMax) mYMax = e.getPositiveSum();
        if (e.getX() < mXMin) mXMin = e.getX();
        if (e.getX() > mXMax) mXMax = e.getX();
    }
}
