package cn.com.veltara.bracelet.home.measure.model;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Week chart x axis: bars sit at x = 1 (Monday) .. 7 (Sunday), labelled 一 .. 日; other
 * positions get no text.
 */
public class WeekAxisValueFormatter implements IAxisValueFormatter {

    private static final String[] DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    private final Context context;

    public WeekAxisValueFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int day = Math.round(value);
        if (day < 1 || day > 7) {
            return "";
        }
        return DAYS[day - 1];
    }
}
