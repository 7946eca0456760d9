/*
 * Shows one month of step data as a bar chart and broadcasts the month's daily averages.
 * onViewCreated builds the month chart helper and then sets up the timeline. Its scroll listener
 * loads the month's step records, redraws the chart and, only when records exist, sends average
 * steps, distance and calories on "com.update.step.week" to this app.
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

public class StepMonthFragment extends BaseFragment{

    BarChart stepBarchart;
    TimelineView time_line_view;
    private BarChart3s barChart3s;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_day,null);
        stepBarchart = (BarChart) view.findViewById(R.id.step_barchart);
        time_line_view = (TimelineView) view.findViewById(R.id.timeline);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initBarChart so the listener's updateUI has it.
        barChart3s = new BarChart3s(stepBarchart, getActivity(), BarChart3s.BarChartType.MONTH);

        initBarChart();

    }

    private void initBarChart() {
        // Month mode with the list from DateUtils and the screen width in pixels; the listener
        // gets the selected time in milliseconds.
        time_line_view.setParameter(TimelineView.TYPE_MONTH, (ArrayList) DateUtils.getMonthTimeData(getActivity()), getActivity().getWindowManager().getDefaultDisplay().getWidth(), 5, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long selectTimeInMillis) {
                List<DBModel> dbModels = DBUtil.getMonthStep(selectTimeInMillis);
                updateUI(dbModels);
                // An empty month sends no broadcast at all, unlike the day page, which sends
                // zeros.
                if (dbModels.size()>0){
                    Long stepK = DBUtil.getMonthStepCount(selectTimeInMillis);
                    // Average steps a day: the month total over the number of days in the selected
                    // month, e.g. 300,000 over 30 gives 10,000.
                    float stepCount =   stepK/ DateUtils.getDayCountForMonth(selectTimeInMillis);
                    // Distance and calories use the daily average, as on the week page, so 10,000
                    // steps at 0.75 m each gives 7.5 km.
                    float stepKm = (float)((stepCount * 0.75 * 0.001)) ;
                    Intent intent = new Intent("com.update.step.week");
                    // The average is cut to whole steps for stepCount only; distance and calories
                    // use the float value.
                    intent.putExtra("stepCount",(int)stepCount);
                    intent.putExtra("kmCount",String.format("%.2f",stepKm));
                    // Weight times km times 1.036, e.g. 70 times 7.5 times 1.036 gives 543.90.
                    intent.putExtra("cCount",String.format("%.2f",DBUtil.getUser().getWeight()*stepKm*1.036));
                    intent.setPackage(getActivity().getPackageName());
                    getActivity().sendBroadcast(intent);
                }
            }
        });
    }

    private void updateUI(List<DBModel> dbModels) {
        if(stepBarchart != null){
            Log.d("","dev,updateUI,modeSize:"+dbModels.size());
            // Skipped if the chart view was not found; invalidate() redraws with the new data.
            stepBarchart.setData(barChart3s.getDataSet(0,dbModels));
            stepBarchart.invalidate();
        }


    }
}
