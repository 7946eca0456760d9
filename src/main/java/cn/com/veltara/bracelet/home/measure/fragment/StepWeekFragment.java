/*
 * Shows a bar chart of step records for the week picked on a timeline. When that week has records,
 * it also broadcasts a daily step average, a distance and a derived cCount to this app's own
 * package. onCreateView finds the chart and the timeline, and onViewCreated builds the week
 * BarChart3s helper before it attaches the timeline listener. Each scroll reloads the week from
 * DBUtil, redraws the chart and sends the figures.
 */
package cn.com.veltara.bracelet.home.measure.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.fragment.BaseFragment;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtils;
import cn.com.veltara.bracelet.home.measure.model.BarChart3s;
import cn.com.veltara.bracelet.home.measure.model.DBModel;
import cn.com.veltara.bracelet.home.measure.view.TimelineView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public class StepWeekFragment extends BaseFragment {

    BarChart stepBarchart;
    TimelineView time_line_view;
    private BarChart3s barChart3s;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_day, null);
        stepBarchart = (BarChart) view.findViewById(R.id.step_barchart);
        time_line_view = (TimelineView) view.findViewById(R.id.timeline);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is built before initBarChart registers the listener, because updateUI calls
        // barChart3s.getDataSet on every scroll.
        barChart3s = new BarChart3s(stepBarchart, getActivity(), BarChart3s.BarChartType.WEEK);
        initBarChart();
    }

    private void initBarChart() {
        // Passes the week type, the week time list from DateUtils, the display width in pixels and
        // 3. The listener receives the selected week as a long.
        time_line_view.setParameter(TimelineView.TYPE_WEEK, (ArrayList) DateUtils.getWeekTimeData(getActivity()), getActivity().getWindowManager().getDefaultDisplay().getWidth(), 3, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long i) {
                List<DBModel> models = DBUtil.getWeekStep(i);
                updateUI(models);
                // No broadcast is sent for a week that has no records.
                if (models.size() > 0) {
                    // daily average over the week, 0.75 m per step
                    int stepCount = (int) (DBUtil.getWeekStepCount(i) / 7);
                    // For example, a weekly total of 70000 gives 10000 steps a day, and 10000 *
                    // 0.75 * 0.001 = 7.5, sent as "7.50". The int cast drops any fraction of the
                    // average.
                    float kmCount = (float) (stepCount * 0.75 * 0.001);
                    Intent stepWeekIntent = new Intent("com.update.step.week");
                    stepWeekIntent.putExtra("stepCount", stepCount);
                    stepWeekIntent.putExtra("kmCount", String.format("%.2f", kmCount));
                    // This is the user's weight times kmCount times 1.036, formatted to two
                    // decimals. A weight of 60 with 7.5 km gives 466.2, sent as "466.20".
                    stepWeekIntent.putExtra("cCount", String.format("%.2f", DBUtil.getUser().getWeight() * kmCount * 1.036));
                    stepWeekIntent.setPackage(getActivity().getPackageName());
                    getActivity().sendBroadcast(stepWeekIntent);
                }
            }
        });
    }

    private void updateUI(List<DBModel> models) {
        if (stepBarchart != null) {
            Log.d("", "dev,updateUI,modeSize:" + models.size());
            // Index 0 and the week's models are passed to getDataSet, and invalidate makes the
            // chart redraw with the new data.
            stepBarchart.setData(barChart3s.getDataSet(0, models));
            stepBarchart.invalidate();
        }
    }
}
