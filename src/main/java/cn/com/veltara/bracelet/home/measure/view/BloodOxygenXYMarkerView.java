package cn.com.veltara.bracelet.home.measure.view;

import android.content.Context;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.home.measure.model.BarChart3s;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Bubble shown over a selected bar: where the bar lies (time of day, weekday or day of month,
 * after the chart type) and its value. backgroundRes is the bubble's background drawable.
 */
public class BloodOxygenXYMarkerView extends MarkerView {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final TextView content;
    /** 0 day (x = quarter-hour slot), 1 week (x = 1..7 from Monday), 2 month (x = day). */
    private final int type;
    /** Decimals shown for the value. */
    private final int decimals;

    public BloodOxygenXYMarkerView(Context context, int backgroundRes, int type, int decimals) {
        super(context, R.layout.home_marker_view);
        this.type = type;
        this.decimals = decimals;
        content = findViewById(R.id.marker_content);
        content.setBackgroundResource(backgroundRes);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int x = Math.round(e.getX());
        String where;
        switch (type) {
            case BarChart3s.BarChartType.DAY:
                int slot = x % 96;
                where = String.format("%02d:%02d", slot / 4, slot % 4 * 15);
                break;
            case BarChart3s.BarChartType.WEEK:
                where = x >= 1 && x <= 7 ? WEEK[x - 1] : "";
                break;
            default:
                where = x + "日";
                break;
        }
        String value = decimals <= 0 ? String.valueOf(Math.round(e.getY()))
                : String.format("%." + decimals + "f", e.getY());
        content.setText(where + " " + value);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
