/*
 * Turns chart axis positions into time-of-day labels and leaves every other position blank, so
 * only a few ticks show text.
 */
package cn.com.veltara.bracelet.home.measure.model;

import android.content.Context;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayAxisValueFormatter implements IAxisValueFormatter {

    private final Context context;
    private final int mType;
    public DayAxisValueFormatter(Context context, int type) {
        this.context = context;
        mType = type;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The float is truncated, so 47.9 is treated as 47 and gets no label.
        int numberToweek = (int) value;
        String day = "";
        // 负值时按 0~96 刻度标注 00:00 / 12:00 / 24:00
        if (mType < 0) {
            // 00:00 sits at 0 and 24:00 at 96, so each unit is 15 minutes and 48 is the midday
            // midpoint.
            switch (numberToweek) {
                case 0:
                    day = "00:00";
                    break;
                case 48:
                    day = "12:00";
                    break;
                case 96:
                    day = "24:00";
                    break;
            }
        } else {
            // For zero or positive types only positions 1 and 24 get text, both labelled 12:00.
            // Any other value returns the empty string.
            switch (numberToweek) {
                case 1:
                    day = "12:00";
                    break;
                case 24:
                    day = "12:00";
                    break;
            }
        }
        return day;
    }
}
