// Stand-in for MPAndroidChart 3.0.x (not served): an axis with its range, label positions and label formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Holds an axis's range, label positions and formatter; BarLineChartBase runs calculate and then
 * computeEntries on it. In MPAndroidChart the label positions are computed by the axis renderer,
 * not the axis, and that code also supports centred labels, which this stub lacks.
 */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mAxisValueFormatter;
    private int mAxisLineColor = Color.GRAY;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;

    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    /** The label positions computed for the current range, and how many there are. */
    public float[] mEntries = new float[]{};
    public int mEntryCount;
    private int mDecimals;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** Approximate number of labels (2..25); the positions are rounded to even steps. */
    public void setLabelCount(int count) {
        if (count > 25) count = 25;
        if (count < 2) count = 2;
        mLabelCount = count;
        mForceLabels = false;
    }

    /** With force, exactly count labels are placed evenly from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        mAxisValueFormatter = f;
    }

    private IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null
                || (mAxisValueFormatter instanceof DefaultAxisValueFormatter
                && ((DefaultAxisValueFormatter) mAxisValueFormatter).getDecimalDigits() != mDecimals)) {
            mAxisValueFormatter = new DefaultAxisValueFormatter(mDecimals);
        }
        return mAxisValueFormatter;
    }

    /** The text of label number index, through the formatter. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) return "";
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    /** Sets the range from the data, keeping a minimum or maximum set by hand. */
    public void calculate(float dataMin, float dataMax) {
        // Unlike MPAndroidChart's AxisBase, which widens a range taken from the data by the axis's
        // space-min and space-max settings, this stub uses the data minimum and maximum unchanged.
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /** Places the labels over the current range: evenly when forced, else on rounded steps. */
    public void computeEntries() {
        float min = mAxisMinimum;
        float max = mAxisMaximum;
        int labelCount = mLabelCount;
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mEntries = new float[]{};
            mEntryCount = 0;
            return;
        }
        double interval = roundToNextSignificant(range / labelCount);
        if (mGranularityEnabled && interval < mGranularity) interval = mGranularity;
        double intervalMagnitude = roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) interval = Math.floor(10 * intervalMagnitude);

        int n = 0;
        if (mForceLabels) {
            interval = (float) range / (float) (labelCount - 1);
            n = labelCount;
            mEntries = new float[n];
            float v = min;
            for (int i = 0; i < n; i++) {
                mEntries[i] = v;
                v += interval;
            }
        } else {
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            double last = interval == 0.0 ? 0.0 : Math.nextUp(Math.floor(max / interval) * interval);
            if (interval != 0.0) {
                for (double f = first; f <= last; f += interval) n++;
            }
            mEntries = new float[n];
            double f = first;
            for (int i = 0; i < n; i++, f += interval) {
                if (f == 0.0) f = 0.0; // no "-0"
                mEntries[i] = (float) f;
            }
        }
        mEntryCount = n;
        mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    private static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) return 0;
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }
}
