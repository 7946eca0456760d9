// Stand-in for MPAndroidChart 3.0.x (not served): a bar chart drawn plainly: bars (stacked segments in their colours) scaled to the axis ranges, axis lines, grid lines and labels through the formatters (no values or shadows: the app turns them off).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mFitBars = false;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With fitBars the x range also holds the half bars at both ends. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /** The app draws neither values nor bar shadows, and the stand-in draws none. */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    @Override
    protected void calcMinMax() {
        if (mFitBars) {
            float half = mData.getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        } else {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
        }
        // Both value axes take the minimum and maximum of all the data here, whereas
        // MPAndroidChart computes each axis only from the data sets that depend on it, so a right
        // axis with no sets of its own shows the left axis's range in this stub.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    /** Horizontal charts put x vertically (labels on the left) and the values across. */
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void drawChart(Canvas c) {
        computeAxes(); // settings may have changed since the data was set
        boolean horizontal = isHorizontal();
        float gap = dp(4f);
        RectF r = new RectF(getPaddingLeft() + dp(mExtraLeftOffset), getPaddingTop() + dp(mExtraTopOffset),
                getWidth() - getPaddingRight() - dp(mExtraRightOffset),
                getHeight() - getPaddingBottom() - dp(mExtraBottomOffset));
        // Only TOP puts the x axis above the bars; BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE are
        // all laid out and drawn as BOTTOM in this stub, unlike MPAndroidChart, which draws labels
        // on both sides or inside the content for those positions.
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (!horizontal) {
            if (hasLabels(mXAxis)) {
                float h = textHeight(mXAxis) + gap;
                if (xTop) r.top += h;
                else r.bottom -= h;
            }
            if (hasLabels(mAxisLeft)) r.left += maxLabelWidth(mAxisLeft) + gap;
            if (hasLabels(mAxisRight)) r.right -= maxLabelWidth(mAxisRight) + gap;
        } else {
            if (hasLabels(mXAxis)) {
                float w = maxLabelWidth(mXAxis) + gap;
                if (xTop) r.right -= w;
                else r.left += w;
            }
            if (hasLabels(mAxisLeft)) r.top += textHeight(mAxisLeft) + gap;
            if (hasLabels(mAxisRight)) r.bottom -= textHeight(mAxisRight) + gap;
        }
        if (r.width() <= 0 || r.height() <= 0) return;

        drawGridAndAxisLines(c, r, xTop);

        int save = c.save();
        c.clipRect(r);
        drawBars(c, r);
        c.restoreToCount(save);

        drawXLabels(c, r, xTop, gap);
        drawYLabels(c, r, mAxisLeft, gap);
        drawYLabels(c, r, mAxisRight, gap);
    }

    private void drawBars(Canvas c, RectF r) {
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            if (set == null) continue;
            int segment = 0; // colours go one per bar or stack segment, over the whole set
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = e.getX();
                float[] vals = e.getYVals();
                if (vals == null) {
                    mBarPaint.setColor(set.getColor(segment++));
                    c.drawRect(barRect(r, x - half, x + half, 0f, e.getY()), mBarPaint);
                } else {
                    float pos = 0f, neg = 0f;
                    for (float v : vals) {
                        float from, to;
                        if (v >= 0f) {
                            from = pos;
                            to = pos + v;
                            pos = to;
                        } else {
                            from = neg;
                            to = neg + v;
                            neg = to;
                        }
                        mBarPaint.setColor(set.getColor(segment++));
                        c.drawRect(barRect(r, x - half, x + half, from, to), mBarPaint);
                    }
                }
            }
        }
    }

    private void drawGridAndAxisLines(Canvas c, RectF r, boolean xTop) {
        boolean horizontal = isHorizontal();
        // Every grid and axis line is 1 dp wide in this stub, and grid lines further down are
        // always gray; MPAndroidChart uses each axis's own grid colour, grid line width and axis
        // line width as set on the axis.
        mLinePaint.setStrokeWidth(dp(1f));
        if (mXAxis.isEnabled()) {
            if (mXAxis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(Color.GRAY);
                for (int i = 0; i < mXAxis.mEntryCount; i++) {
                    float p = xPx(r, mXAxis.mEntries[i]);
                    if (!horizontal) c.drawLine(p, r.top, p, r.bottom, mLinePaint);
                    else c.drawLine(r.left, p, r.right, p, mLinePaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mLinePaint.setColor(mXAxis.getAxisLineColor());
                if (!horizontal) {
                    float y = xTop ? r.top : r.bottom;
                    c.drawLine(r.left, y, r.right, y, mLinePaint);
                } else {
                    float x = xTop ? r.right : r.left;
                    c.drawLine(x, r.top, x, r.bottom, mLinePaint);
                }
            }
        }
        drawYLines(c, r, mAxisLeft);
        drawYLines(c, r, mAxisRight);
    }

    private void drawYLines(Canvas c, RectF r, YAxis axis) {
        if (!axis.isEnabled()) return;
        boolean horizontal = isHorizontal();
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        if (axis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(Color.GRAY);
            for (int i = 0; i < axis.mEntryCount; i++) {
                float p = yPx(r, axis, axis.mEntries[i]);
                if (!horizontal) c.drawLine(r.left, p, r.right, p, mLinePaint);
                else c.drawLine(p, r.top, p, r.bottom, mLinePaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(axis.getAxisLineColor());
            if (!horizontal) {
                float x = left ? r.left : r.right;
                c.drawLine(x, r.top, x, r.bottom, mLinePaint);
            } else {
                float y = left ? r.top : r.bottom;
                c.drawLine(r.left, y, r.right, y, mLinePaint);
            }
        }
    }

    private void drawXLabels(Canvas c, RectF r, boolean xTop, float gap) {
        if (!hasLabels(mXAxis)) return;
        setupText(mXAxis);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float v = mXAxis.mEntries[i];
            if (v < mXAxis.mAxisMinimum || v > mXAxis.mAxisMaximum) continue;
            String text = mXAxis.getFormattedLabel(i);
            if (text == null || text.length() == 0) continue;
            float p = xPx(r, v);
            if (!isHorizontal()) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float y = xTop ? r.top - gap - mTextPaint.descent() : r.bottom + gap - mTextPaint.ascent();
                c.drawText(text, p, y, mTextPaint);
            } else {
                mTextPaint.setTextAlign(xTop ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float x = xTop ? r.right + gap : r.left - gap;
                c.drawText(text, x, p - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            }
        }
    }

    private void drawYLabels(Canvas c, RectF r, YAxis axis, float gap) {
        if (!hasLabels(axis)) return;
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        setupText(axis);
        for (int i = 0; i < axis.mEntryCount; i++) {
            String text = axis.getFormattedLabel(i);
            if (text == null || text.length() == 0) continue;
            float p = yPx(r, axis, axis.mEntries[i]);
            if (!isHorizontal()) {
                mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? r.left - gap : r.right + gap;
                c.drawText(text, x, p - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            } else {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float y = left ? r.top - gap - mTextPaint.descent() : r.bottom + gap - mTextPaint.ascent();
                c.drawText(text, p, y, mTextPaint);
            }
        }
    }

    private boolean hasLabels(AxisBase axis) {
        // Labels follow only whether the axis is enabled here; MPAndroidChart also hides an
        // enabled axis's labels after setDrawLabels(false), a setting this stub never reads, so
        // such labels still take space and are drawn.
        return axis.isEnabled();
    }

    private void setupText(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
    }

    private float textHeight(AxisBase axis) {
        setupText(axis);
        return mTextPaint.descent() - mTextPaint.ascent();
    }

    private float maxLabelWidth(AxisBase axis) {
        setupText(axis);
        float max = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            String text = axis.getFormattedLabel(i);
            if (text != null) max = Math.max(max, mTextPaint.measureText(text));
        }
        return max;
    }

    /** Pixel position of an x value (across for vertical bars, upwards for horizontal ones). */
    private float xPx(RectF r, float x) {
        float f = mXAxis.mAxisRange == 0f ? 0f : (x - mXAxis.mAxisMinimum) / mXAxis.mAxisRange;
        return isHorizontal() ? r.bottom - f * r.height() : r.left + f * r.width();
    }

    /** Pixel position of a value on the given value axis (upwards, or across for horizontal bars). */
    private float yPx(RectF r, YAxis axis, float v) {
        float f = axis.mAxisRange == 0f ? 0f : (v - axis.mAxisMinimum) / axis.mAxisRange;
        return isHorizontal() ? r.left + f * r.width() : r.bottom - f * r.height();
    }

    /** The bar spans x0..x1 and values v0..v1 (on the left axis, which the data sets depend on). */
    private RectF barRect(RectF r, float x0, float x1, float v0, float v1) {
        RectF bar;
        if (!isHorizontal()) {
            bar = new RectF(xPx(r, x0), yPx(r, mAxisLeft, v1), xPx(r, x1), yPx(r, mAxisLeft, v0));
        } else {
            bar = new RectF(yPx(r, mAxisLeft, v0), xPx(r, x1), yPx(r, mAxisLeft, v1), xPx(r, x0));
        }
        bar.sort();
        return bar;
    }
}
