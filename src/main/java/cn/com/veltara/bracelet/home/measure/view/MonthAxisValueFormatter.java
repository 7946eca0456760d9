package cn.com.veltara.bracelet.home.measure.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Month chart x axis: bars sit at x = day of month (1..dayCount). Day 1, every fifth day and the
 * last day are labelled, e.g. "1", "5", "10" ... "30"; other positions get no text.
 */
public class MonthAxisValueFormatter implements IAxisValueFormatter {

    private final int dayCount;

    public MonthAxisValueFormatter(int dayCount) {
        this.dayCount = dayCount;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int day = Math.round(value);
        if (day < 1 || day > dayCount) {
            return "";
        }
        if (day == 1 || day % 5 == 0 || day == dayCount) {
            return String.valueOf(day);
        }
        return "";
    }
}
