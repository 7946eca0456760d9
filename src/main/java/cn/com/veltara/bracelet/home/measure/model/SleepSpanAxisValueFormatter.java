/*
 * Labels a sleep chart's x-axis with clock times taken from a list of sleep segments. Value 0
 * shows the first segment's start time, and every other value shows the last segment's end time.
 */
package cn.com.veltara.bracelet.home.measure.model;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

public class SleepSpanAxisValueFormatter implements IAxisValueFormatter {
    private List<SleepChartModel> listAll;
    private SimpleDateFormat mFormat;


    public SleepSpanAxisValueFormatter(BarLineChartBase<?> chart, List<SleepChartModel> listAll) {
        this.listAll = listAll;
        mFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String time;
        if (value == 0) {
            // The list must be non-empty, or get(0) throws IndexOutOfBoundsException. Times render
            // as 24-hour HH:mm.
            time = mFormat.format(listAll.get(0).getStartTime());

        } else {
            time = mFormat.format(listAll.get(listAll.size() - 1).getEndTime());
        }
        return time;
    }
}
