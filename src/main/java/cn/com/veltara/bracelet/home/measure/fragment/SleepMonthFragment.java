/*
 * Charts one month of sleep and broadcasts that month's nightly averages. onViewCreated builds the
 * chart helper and gives the timeline a scroll listener. On each selection the listener loads the
 * month's sleep records, setData turns each pair of consecutive records into a typed segment while
 * filling the total fields, updateUI redraws the chart from the segments, and the averages are
 * sent on the "com.update.sleep.week" action to this app's package only. The totals are shared
 * fields, so they hold the current month's figures only after setData has run for it.
 */
package cn.com.veltara.bracelet.home.measure.fragment;

import android.content.Intent;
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
import cn.com.veltara.bracelet.home.measure.model.SleepChartModel;
import cn.com.veltara.bracelet.home.measure.model.SleepModel;
import cn.com.veltara.bracelet.home.measure.view.TimelineView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public class SleepMonthFragment extends BaseFragment{

    BarChart stepBarchart;
    TimelineView time_line_view;

    /**
     * Built in onViewCreated before initTimeView, so it is set whenever the scroll listener
     * reaches updateUI.
     */
    private BarChart3s barChart3s;

    /**
     * Deep plus shallow milliseconds; setData only resets it, and the listener sets it afterwards.
     */
    private long totalSleep;
    /**
     * Milliseconds in deep segments, e.g. a state-1 record at 01:00 followed by a state-2 record
     * at 03:00 adds 7,200,000.
     */
    private long totalDeep;
    private long totalShallow;
    /**
     * A count of awake segments, not a duration.
     */
    private int totalClear;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the week sleep page.
        View view = inflater.inflate(R.layout.fragment_sleep_week_day,null);
        stepBarchart = (BarChart) view.findViewById(R.id.step_barchart);
        time_line_view = (TimelineView) view.findViewById(R.id.timeline);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        barChart3s = new BarChart3s(stepBarchart, getActivity(), BarChart3s.BarChartType.MONTH);
        initTimeView();
        initBarChart();
    }

    private void initBarChart() {

    }

    private void initTimeView(){
        // Month mode with the list from DateUtils and the screen width in pixels; the listener
        // gets the selected time in milliseconds.
        time_line_view.setParameter(TimelineView.TYPE_MONTH, (ArrayList) DateUtils.getMonthTimeData(getActivity()), getActivity().getWindowManager().getDefaultDisplay().getWidth(), 5, new TimelineView.ScrollListener() {
            @Override
            public void scrolllistener(long selectTimeInMillis) {
                List<SleepModel> dbModels = DBUtil.getMonthSleep(selectTimeInMillis);
                // setData resets and refills the totals, so it must run before they are read
                // below.
                List<SleepChartModel> dataModels = setData(dbModels);
                updateUI(dataModels);
                totalSleep =totalDeep + totalShallow;
                // Share of segments that are awake, e.g. 3 of 12 gives 0.25; with no segments this
                // is 0/0f, which is NaN.
                float clearCount = (totalClear/(float)dataModels.size());
                // The same action string as the week sleep page.
                Intent intent = new Intent("com.update.sleep.week");
                // Nights come from the raw records, not the segments, and divide every average.
                int nights = DBUtil.getSleepNights(dbModels);
                if (nights>0){
                    // Totals are in milliseconds. Dividing by 60,000 times the number of nights with
                    // sleep gives average minutes a night, e.g. 54,000,000 ms of sleep over 2
                    // nights gives 450.
                    int sleepCount = (int)(totalSleep/(60*1000*nights));
                    // Long division truncates, so 5,399,999 ms over 1 night gives 89 minutes.
                    int shallowCount = (int)(totalShallow/(60*1000*nights));
                    int deepCount = (int)(totalDeep/(60*1000*nights));
                    intent.putExtra("sleepAverage", sleepCount);
                    intent.putExtra("sleepDeep", deepCount);
                    intent.putExtra("sleepShallow", shallowCount);
                    intent.putExtra("sleepClear", clearCount);
                }else{
                    // With no night of sleep, every figure is sent as 0.
                    intent.putExtra("sleepAverage", 0);
                    intent.putExtra("sleepDeep", 0);
                    intent.putExtra("sleepShallow", 0);
                    // Here sleepClear is put as an int, while the branch above puts a float.
                    intent.putExtra("sleepClear", 0);
                }
                intent.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(intent);

            }
        });
    }

    /**
     * Does nothing if the chart view was not found; invalidate() makes the chart redraw with the
     * new data.
     */
    private void updateUI(List<SleepChartModel> dataModels) {
        if(stepBarchart != null){
            stepBarchart.setData(barChart3s.getSleepDataSet(dataModels));
            stepBarchart.invalidate();
        }
    }

    //分离显示数据
    private List<SleepChartModel> setData(List<SleepModel> dbModels){
        // Pairs each record with the next and turns their two states into one segment spanning
        // their times: 1 then 2 is deep (type 2), 2 then 3 or 0 then 1 is shallow (type 1), 0 then
        // 0 is awake (type 0), and any other pair adds nothing. The totals restart at 0 on each
        // call.
        totalDeep = 0;
        totalShallow = 0;
        totalSleep = 0;
        totalClear = 0;
        // An empty list skips the loop, giving no segments and all totals 0.
        List<SleepChartModel> listAll = new ArrayList<>();
        for (int i = 0;i<dbModels.size();i++){
            // All records but the last pair with the next, so i + 1 stays in range.
            if(i!=dbModels.size()-1) {
                //添加深睡
                if (dbModels.get(i).getSleepCount() == 1 && dbModels.get(i + 1).getSleepCount() == 2) {
                    SleepChartModel SleepChartModel = new SleepChartModel();
                    SleepChartModel.setType(2);
                    SleepChartModel.setStartTime(dbModels.get(i ).getTimeInMillis());
                    SleepChartModel.setEndTime(dbModels.get(i + 1).getTimeInMillis());
                    listAll.add(SleepChartModel);
                    totalDeep += SleepChartModel.getEndTime() - SleepChartModel.getStartTime();
                } else if (dbModels.get(i).getSleepCount() == 2 && dbModels.get(i + 1).getSleepCount() == 3) {
                    //添加浅睡

                    SleepChartModel SleepChartModel = new SleepChartModel();
                    SleepChartModel.setType(1);
                    SleepChartModel.setStartTime(dbModels.get(i ).getTimeInMillis());
                    SleepChartModel.setEndTime(dbModels.get(i + 1).getTimeInMillis());
                    listAll.add(SleepChartModel);
                    totalShallow += SleepChartModel.getEndTime() - SleepChartModel.getStartTime();
                } else if (dbModels.get(i).getSleepCount() == 0 && dbModels.get(i + 1).getSleepCount() == 1) {

                    //添加浅睡
                    SleepChartModel SleepChartModel = new SleepChartModel();
                    SleepChartModel.setType(1);
                    SleepChartModel.setStartTime(dbModels.get(i ).getTimeInMillis());
                    SleepChartModel.setEndTime(dbModels.get(i + 1).getTimeInMillis());
                    listAll.add(SleepChartModel);
                    totalShallow += SleepChartModel.getEndTime() - SleepChartModel.getStartTime();
                } else if (dbModels.get(i).getSleepCount() == 0 && dbModels.get(i + 1).getSleepCount() == 0) {
                    //添加清醒
                    SleepChartModel SleepChartModel = new SleepChartModel();
                    SleepChartModel.setType(0);
                    SleepChartModel.setStartTime(dbModels.get(i).getTimeInMillis());
                    SleepChartModel.setEndTime(dbModels.get(i + 1).getTimeInMillis());
                    listAll.add(SleepChartModel);
                    // Awake spans add to the count only, never to a duration total, so totalSleep
                    // leaves them out.
                    totalClear++;
                }
            }else{//最后一条数据的判断条件
                if (dbModels.get(i).getSleepCount() == 1 && dbModels.get(dbModels.size()-1).getSleepCount() == 0) {
                    //添加浅睡
                    SleepChartModel SleepChartModel = new SleepChartModel();
                    SleepChartModel.setType(1);
                    SleepChartModel.setStartTime(dbModels.get(i-1).getTimeInMillis());
                    SleepChartModel.setEndTime(dbModels.get(i ).getTimeInMillis());
                    listAll.add(SleepChartModel);
                    totalShallow += SleepChartModel.getEndTime() - SleepChartModel.getStartTime();
                } else if (dbModels.get(i).getSleepCount() == 2 && dbModels.get(dbModels.size()-1).getSleepCount() == 1) {
                    //添加深睡
                    SleepChartModel SleepChartModel = new SleepChartModel();
                    SleepChartModel.setType(2);
                    SleepChartModel.setStartTime(dbModels.get(i-1).getTimeInMillis());
                    SleepChartModel.setEndTime(dbModels.get(i ).getTimeInMillis());
                    listAll.add(SleepChartModel);
                    totalDeep += SleepChartModel.getEndTime() - SleepChartModel.getStartTime();
                } else if (dbModels.get(i).getSleepCount() == 3 && dbModels.get(dbModels.size()-1).getSleepCount() == 2) {
                    //添加浅睡
                    SleepChartModel SleepChartModel = new SleepChartModel();
                    SleepChartModel.setType(1);
                    SleepChartModel.setStartTime(dbModels.get(i-1).getTimeInMillis());
                    SleepChartModel.setEndTime(dbModels.get(i ).getTimeInMillis());
                    listAll.add(SleepChartModel);
                    totalShallow += SleepChartModel.getEndTime() - SleepChartModel.getStartTime();
                } else if (i > 0 && dbModels.get(i).getSleepCount() == 0 && dbModels.get(i-1).getSleepCount() != 0) {
                    //添加清醒
                    SleepChartModel SleepChartModel = new SleepChartModel();
                    // For the last record, a 0 following a non-0 record closes an awake segment
                    // from the previous time; the i > 0 test keeps get(i - 1) in range for a
                    // single record.
                    SleepChartModel.setType(0);
                    SleepChartModel.setStartTime(dbModels.get(i-1).getTimeInMillis());
                    SleepChartModel.setEndTime(dbModels.get(i).getTimeInMillis());
                    listAll.add(SleepChartModel);
                    totalClear++;
                }
            }
        }
        return listAll;
    }


}
