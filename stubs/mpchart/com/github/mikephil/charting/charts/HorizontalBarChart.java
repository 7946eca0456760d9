// Stand-in for MPAndroidChart 3.0.x (not served): a bar chart whose bars run across: x goes upwards (labels on the left), the left axis is drawn on top and the right axis below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
