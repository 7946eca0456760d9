/*
 * Shows a bar chart of temperature records for the day picked on a timeline. It broadcasts that
 * day's average, highest and lowest temperature, plus a sleep-window value, on "com.update.temp"
 * to this app's package. Each scroll stores the selected day in scrollTime, reloads records from
 * DBUtil, redraws the chart and sends the figures. A receiver is registered in onCreateView and
 * removed in onDestroy. When either of its two actions arrives, it reloads the chart for the
 * stored day without sending the figures again.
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
import cn.com.veltara.bracelet.home.measure.model.SleepModel;
import cn.com.veltara.bracelet.home.measure.model.TempModel;
import cn.com.veltara.bracelet.home.measure.view.TimelineView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 体温---天
 */

public class TempDayFragment extends BaseFragment {
    BarChart tempBarchart;
    TimelineView time_line_view;
    private BarChart3s barChart3s;
    /**
     * Holds the last day passed to the scroll listener. It is 0 until the first scroll, so a
     * reload before then queries day 0.
     */
    private long scrollTime;
    private ReceiveBroadCast receiveBroadCast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_day, null);
        tempBarchart = (BarChart) view.findViewById(R.id.step_barchart);
        time_line_view = (TimelineView) view.findViewById(R.id.timeline);
        // If the view is created again for the same fragment, the earlier receiver is unregistered
        // first, so only one stays registered.
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
        }
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.step.day");
        // The screen sends this after each history sync, so the day chart reloads from the store.
        filter.addAction("com.update.fragment.ui");
        getActivity().registerReceiver(receiveBroadCast, filter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is created before the listener is attached, because updateUI uses it on every
        // scroll and on every received broadcast.
        barChart3s = new BarChart3s(tempBarchart, getActivity(), BarChart3s.BarChartType.DAY);
        initBarChart();
    }

    private void initBarChart() {
        // Passes the day type, the day time list from DateUtils, the display width in pixels and
        // 5. The listener receives the selected day as a long.
        time_line_view.setParameter(TimelineView.TYPE_DAY, (ArrayList) DateUtils.getDayTimeData(getActivity()), getActivity().getWindowManager().getDefaultDisplay().getWidth(), 5, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long i) {
                scrollTime = i;
                List<TempModel> models = DBUtil.getDayTemp(i);
                // The sleep records of the same day supply the time window for the sleepHeart
                // value.
                List<SleepModel> sleepModels=DBUtil.getDaySleep(i);
                updateUI(models);
                Intent tempIntent = new Intent("com.update.temp");
                if (models.size() > 0) {
                    tempIntent.putExtra("TempAverage", DBUtil.getDayAverageTemp(i));
                    tempIntent.putExtra("TempMax", DBUtil.getDayMaxTemp(i));
                    tempIntent.putExtra("TempLow", DBUtil.getDayLowTemp(i));
                    if(sleepModels.size()>0){
                        // Uses the times of the first and last sleep records as the range for
                        // DBUtil.getTimeTemp, and the int cast drops the fraction. With no sleep
                        // records, the key gets 0.
                        int sleepTemp= (int) DBUtil.getTimeTemp(sleepModels.get(0).getTimeInMillis(),sleepModels.get(sleepModels.size()-1).getTimeInMillis());
                        tempIntent.putExtra("sleepHeart",sleepTemp);
                    }else {
                        tempIntent.putExtra("sleepHeart",0);
                    }
                } else {
                    tempIntent.putExtra("TempAverage", 0);
                    tempIntent.putExtra("TempMax", 0);
                    tempIntent.putExtra("TempLow", 0);
                    tempIntent.putExtra("sleepHeart",0);
                }
                // setPackage limits delivery to components of this app.
                tempIntent.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(tempIntent);
            }
        });
    }

    private void updateUI(List<TempModel> models) {
        if (tempBarchart != null) {
            Log.d("", "dev,updateUI,modeSize:" + models.size());
            tempBarchart.setData(barChart3s.getTempDataSet(0, models));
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
            // Only the chart for the stored day is reloaded here; the temperature figures are not
            // recomputed or resent.
            List<TempModel> models = DBUtil.getDayTemp(scrollTime);
            updateUI(models);
        }
    }
}
