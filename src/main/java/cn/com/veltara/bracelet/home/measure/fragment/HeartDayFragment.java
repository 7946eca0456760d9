/*
 * Shows one day of heart-rate readings as a bar chart under a scrollable day timeline, and reports
 * that day's summary to the rest of the app. Each scroll callback stores its time value in
 * scrollTime, loads that day's heart and sleep records from DBUtil, draws the chart through
 * BarChart3s, and sends the figures in a "com.update.heart" broadcast. A receiver registered while
 * the view is built redraws the chart for the last scrolled day when either of its actions
 * arrives. onDestroy unregisters that receiver.
 */
package cn.com.veltara.bracelet.home.measure.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.fragment.BaseFragment;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtils;
import cn.com.veltara.bracelet.home.measure.model.BarChart3s;
import cn.com.veltara.bracelet.home.measure.model.HeartModel;
import cn.com.veltara.bracelet.home.measure.model.SleepModel;
import cn.com.veltara.bracelet.home.measure.view.TimelineView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public class HeartDayFragment extends BaseFragment {

    private BarChart3s barChart3s;
    BarChart tempBarchart;

    /**
     * Holds the last time value the timeline reported. It stays 0 until the first scroll callback,
     * so a broadcast that arrives before then queries the store with 0.
     */
    private long scrollTime;

    private ReceiveBroadCast receiveBroadCast;

    TimelineView time_line_view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_day, null);
        tempBarchart = (BarChart) view.findViewById(R.id.step_barchart);
        time_line_view = (TimelineView) view.findViewById(R.id.timeline);
        // The field is cleared only in onDestroy, so this check stops a recreated view from
        // registering a second receiver.
        if (receiveBroadCast == null) {
            receiveBroadCast = new ReceiveBroadCast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.update.step.day");
            // The screen sends this after each history sync, so the day chart reloads from the store.
            filter.addAction("com.update.fragment.ui");
            getActivity().registerReceiver(receiveBroadCast, filter);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The wrapper needs tempBarchart, which onCreateView has already looked up.
        barChart3s = new BarChart3s(tempBarchart, getActivity(), BarChart3s.BarChartType.DAY);
        initBarChart();
    }

    private void initBarChart() {
        /* 设置数据 */
        time_line_view.setParameter(TimelineView.TYPE_DAY, (ArrayList<String>) DateUtils.getDayTimeData(getActivity()),
                getActivity().getWindowManager().getDefaultDisplay().getWidth(), 5f, new TimelineView.ScrollListener() {
                    @Override
                    public void scrolllistener(long i) {
                        scrollTime = i;
                        // Sleep records for the same day are loaded only to bound the window for
                        // sleepHeart below.
                        List<HeartModel> models = DBUtil.getDayHeart(i);
                        List<SleepModel> sleepModels = DBUtil.getDaySleep(i);
                        updateUI(models);

                        Intent intent = new Intent("com.update.heart");
                        if (models.size() > 0) {
                            // The statistics are queried only when the day has readings. Each one
                            // is narrowed to int, so every extra is int-typed.
                            intent.putExtra("HeartAverage", (int)DBUtil.getDayAverageHeart(i));
                            intent.putExtra("HeartMax", (int)DBUtil.getDayMaxHeart(i));
                            intent.putExtra("HeartLow", (int)DBUtil.getDayLowHeart(i));
                            if (sleepModels.size() > 0){
                                // sleepHeart covers the span from the first to the last sleep
                                // record's timestamp, in the order DBUtil returns them. A day with
                                // no sleep records sends 0.
                                intent.putExtra("sleepHeart", (int)DBUtil.getTimeHeart(sleepModels.get(0).getTimeInMillis(), sleepModels.get(sleepModels.size() - 1).getTimeInMillis()));
                            } else {
                                intent.putExtra("sleepHeart",0);
                            }
                        } else {
                            intent.putExtra("HeartAverage", 0);
                            intent.putExtra("HeartMax", 0);
                            intent.putExtra("HeartLow", 0);
                            intent.putExtra("sleepHeart",0);
                        }
                        // Restricting the broadcast to this app's package keeps the summary inside
                        // the app.
                        intent.setPackage(getActivity().getPackageName());
                        getActivity().sendBroadcast(intent);
                    }
                });
    }

    private void updateUI(List<HeartModel> models) {
        // Skips drawing when the chart view has not been looked up yet.
        if(null != tempBarchart) {
            tempBarchart.setData(barChart3s.getHeartDataSet(0, models));
            tempBarchart.invalidate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiveBroadCast);
        receiveBroadCast = null;
    }

    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reuses scrollTime so the chart reloads the day last scrolled to. The summary
            // broadcast is not resent here.
            List<HeartModel> models = DBUtil.getDayHeart(scrollTime);
            updateUI(models);
        }
    }
}
