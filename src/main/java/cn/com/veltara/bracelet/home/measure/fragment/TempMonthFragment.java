/*
 * Shows a bar chart of temperature records for the month picked on a timeline. It broadcasts the
 * month's average, highest and lowest temperature on "com.update.temp" to this app's package.
 * onViewCreated builds the month BarChart3s helper before it attaches the timeline listener. Each
 * scroll reloads the month from DBUtil, redraws the chart and sends the three figures.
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
import cn.com.veltara.bracelet.home.measure.model.TempModel;
import cn.com.veltara.bracelet.home.measure.view.TimelineView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public class TempMonthFragment extends BaseFragment {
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
        // This must exist before initBarChart runs, because updateUI calls getTempDataSet on it
        // for every scroll.
        barChart3s = new BarChart3s(stepBarchart, getActivity(), BarChart3s.BarChartType.MONTH);
        initBarChart();
    }

    private void initBarChart() {
        // Passes the month type, the month time list from DateUtils, the display width in pixels
        // and 5. The listener receives the chosen month as a long.
        time_line_view.setParameter(TimelineView.TYPE_MONTH, (ArrayList) DateUtils.getMonthTimeData(getActivity()), getActivity().getWindowManager().getDefaultDisplay().getWidth(), 5, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long i) {
                List<TempModel> models = DBUtil.getMonthTemp(i);
                updateUI(models);
                Intent tempIntent = new Intent("com.update.temp");
                tempIntent.setPackage(getActivity().getPackageName());
                // An empty month still broadcasts, with 0 under all three keys, so the intent
                // always carries every key.
                if (models.size() > 0) {
                    tempIntent.putExtra("TempAverage", DBUtil.getMonthAverageTemp(i));
                    tempIntent.putExtra("TempMax", DBUtil.getMonthMaxTemp(i));
                    tempIntent.putExtra("TempLow", DBUtil.getMonthLowTemp(i));
                } else {
                    tempIntent.putExtra("TempAverage", 0);
                    tempIntent.putExtra("TempMax", 0);
                    tempIntent.putExtra("TempLow", 0);
                }
                getActivity().sendBroadcast(tempIntent);
            }
        });
    }

    private void updateUI(List<TempModel> models) {
        if (stepBarchart != null) {
            Log.d("", "dev,updateUI,modeSize:" + models.size());
            // Index 0 is passed with the month's models, and invalidate makes the chart redraw.
            stepBarchart.setData(barChart3s.getTempDataSet(0, models));
            stepBarchart.invalidate();
        }
    }
}
