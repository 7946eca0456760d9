/*
 * Shows one day of step data as a bar chart and broadcasts that day's steps, distance and
 * calories. onCreateView registers an inner receiver, and onViewCreated builds the chart helper
 * and then sets up the timeline. The timeline's scroll listener stores the chosen time in
 * scrollTime, redraws the chart and sends the totals on "com.update.step.day". The receiver
 * reloads the chart from scrollTime, and because it also listens for "com.update.step.day", each
 * broadcast sent by the listener brings a second reload of the same day.
 */
package cn.com.veltara.bracelet.home.measure.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class StepDayFragment extends BaseFragment{

    BarChart stepBarchart;
    TimelineView time_line_view;
    private BarChart3s barChart3s;

    private ReceiveBroadCast receiveBroadCast;//广播接收器

    /**
     * Stays 0 until the first selection, so a broadcast before then passes 0 to getDayStep.
     */
    private long scrollTime;//在滚动监听中赋值，供onReceive中使用

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_day,null);
        stepBarchart = (BarChart) view.findViewById(R.id.step_barchart);
        time_line_view = (TimelineView) view.findViewById(R.id.timeline);
        //创建BroadcastReceiver对象，并注册广播接收器
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.update.step.day");
        // The screen sends this after each history sync, so the day chart reloads from the store.
        intentFilter.addAction("com.update.fragment.ui");
        // The receiver is registered here and unregistered in onDestroyView. The two calls must stay
        // paired, since unregistering a receiver that is not registered throws.
        getActivity().registerReceiver(receiveBroadCast,intentFilter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initBarChart, since the listener's updateUI uses it.
        barChart3s = new BarChart3s(stepBarchart, getActivity(), BarChart3s.BarChartType.DAY);

        initBarChart();

    }

    public void initBarChart() {
        // Day mode with the list from DateUtils and the screen width in pixels; the listener gets
        // the selected time in milliseconds.
        time_line_view.setParameter(TimelineView.TYPE_DAY, (ArrayList) DateUtils.getDayTimeData(getActivity()), getActivity().getWindowManager().getDefaultDisplay().getWidth(), 5, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long selectTimeInMillis) {
                // Stored first so that onReceive reloads the day now shown.
                scrollTime = selectTimeInMillis;
                List<DBModel> dbModels = DBUtil.getDayStep(selectTimeInMillis);
                updateUI(dbModels);
                Intent intent = new Intent("com.update.step.day");
                if (dbModels.size()>0){
                    // The step total comes from its own query, not from the records loaded above.
                    int stepCount = DBUtil.getDayCountStep(selectTimeInMillis);
                    // 0.75 m a step, in km: 8,000 steps gives 6.0.
                    float km = (float) (stepCount * 0.75 * 0.001);
                    intent.putExtra("stepCount",stepCount);
                    intent.putExtra("kmCount",String.format("%.2f",km));
                    // Weight times km times 1.036, e.g. 60 times 6.0 times 1.036 gives 372.96;
                    // String.format uses the default locale, so the decimal separator follows it.
                    intent.putExtra("cCount",String.format("%.2f",DBUtil.getUser().getWeight()*km*1.036));
                }else{
                    // With no records for the day, every figure is sent as zero.
                    intent.putExtra("stepCount",0);
                    intent.putExtra("kmCount",String.format("%.2f",0f));
                    intent.putExtra("cCount",String.format("%.2f",0f));
                }
                intent.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(intent);
            }
        });
    }

    private void updateUI(List<DBModel> dbModels) {
        if(stepBarchart != null){
            Log.d("","dev,updateUI,modeSize:"+dbModels.size());
            stepBarchart.setData(barChart3s.getDataSet(0,dbModels));
            stepBarchart.invalidate();
        }
    }
    //广播接收器
    class ReceiveBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so it runs on the main thread, where updateUI may
            // touch the chart.
            List<DBModel> dbModels = DBUtil.getDayStep(scrollTime);
            updateUI(dbModels);
        }
    }
    //在onDestroyView中，注销广播接收器
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiveBroadCast);
    }
}
