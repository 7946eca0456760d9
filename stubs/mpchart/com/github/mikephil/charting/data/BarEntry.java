// Stand-in for MPAndroidChart 3.0.x (not served): a bar value, either one y or a stack of values whose sum is y.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private float[] mYVals;
    private float mPositiveSum;
    private float mNegativeSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** A stacked bar: the segments are drawn in array order, positive ones upwards, negative ones downwards. */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
        calcPosNegSum();
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals == null) return s;
        for (float v : vals) s += v;
        return s;
    }

    private void calcPosNegSum() {
        float pos = 0f, neg = 0f;
        if (mYVals != null) {
            for (float v : mYVals) {
                if (v <= 0f) neg += Math.abs(v);
                else pos += v;
            }
        }
        mPositiveSum = pos;
        mNegativeSum = neg;
    }

    public float[] getYVals() {
        return mYVals;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    /** Sum of the positive stack values. */
    public float getPositiveSum() {
        return mPositiveSum;
    }

    /** Absolute sum of the negative stack values. */
    public float getNegativeSum() {
        return mNegativeSum;
    }
}
