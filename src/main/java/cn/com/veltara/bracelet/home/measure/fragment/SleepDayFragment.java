/*
 * Draws one night of sleep as a single horizontal stacked bar and broadcasts the night's totals.
 * Each timeline scroll loads that day's sleep records from DBUtil. setData turns adjacent pairs of
 * records into typed segments and fills the total fields, updateUI stacks the segment lengths into
 * one bar coloured by type, and the listener then sends the totals as "com.update.sleep.day".
 * setData resets and fills the total fields, so they must be read only after it returns.
 */
package cn.com.veltara.bracelet.home.measure.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.fragment.BaseFragment;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtils;
import cn.com.veltara.bracelet.home.measure.model.SleepSpanAxisValueFormatter;
import cn.com.veltara.bracelet.home.measure.model.SleepChartModel;
import cn.com.veltara.bracelet.home.measure.model.SleepModel;
import cn.com.veltara.bracelet.home.measure.view.TimelineView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class SleepDayFragment extends BaseFragment implements OnChartValueSelectedListener {

    /**
     * These running totals are shared between setData and the scroll listener. The listener
     * rewrites totalSleep as deep plus shallow, so clear time is never part of it.
     */
    private long totalSleep;
    private long totalDeep;
    private long totalShallow;
    /**
     * Counts clear segments, while the three long fields hold sums of timestamp differences.
     */
    private int totalClear;

    HorizontalBarChart mChart;
    TimelineView time_line_view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep_day, null);
        mChart = (HorizontalBarChart) view.findViewById(R.id.sleep_barchart);
        time_line_view = (TimelineView) view.findViewById(R.id.timeline);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTimeView();
        initBarChart();
    }

    /**
     * 初始化barchart
     */
    private void initBarChart() {
        mChart.setDescription(null);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.setOnChartValueSelectedListener(this);
        mChart.getLegend().setEnabled(false);
        mChart.setDrawValueAboveBar(false);
        mChart.setDrawMarkers(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setFitBars(true);
        mChart.animateY(700);
        // With touch turned off, drag has no effect and no bar can be selected.
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false); // 不允许手动变大小

        // Only the right value axis is drawn, and updateUI gives it its label formatter.
        mChart.getAxisRight().setEnabled(true);
        mChart.getAxisLeft().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);

        mChart.setExtraOffsets(40f, 0, 40f, 10f);
        mChart.setNoDataTextColor(Color.rgb(255, 255, 255));
        mChart.setNoDataText("暂无数据");

        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置X轴的数据显示在底部
        xl.setDrawAxisLine(true); // 绘制 X 坐标轴线
        xl.setDrawGridLines(false);
        xl.setGranularity(10f);
        xl.setAxisMinimum(0f);
        xl.setEnabled(false);

        YAxis yl = mChart.getAxisLeft(); // 获得左侧坐标轴
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(true);
        yl.setAxisMinimum(0f);

        YAxis yr = mChart.getAxisRight(); // 获得右侧坐标轴
        yr.setDrawAxisLine(true);
        yr.setDrawGridLines(false);
        yr.setAxisMinimum(0f);
        yr.setTextColor(Color.WHITE);
        // Forcing two labels puts them exactly at the axis minimum and maximum.
        // SleepSpanAxisValueFormatter supplies their text in updateUI.
        yr.setLabelCount(2, true);
    }

    private void initTimeView() {
        /* 设置数据 */
        time_line_view.setParameter(TimelineView.TYPE_DAY, (ArrayList<String>) DateUtils.getDayTimeData(getActivity()),
                getActivity().getWindowManager().getDefaultDisplay().getWidth(), 5f, new TimelineView.ScrollListener() {
                    @Override
                    public void scrolllistener(long i) {
                        // setData must run before the totals below are read, because it resets and
                        // fills them.
                        List<SleepModel> models = DBUtil.getDaySleep(i);
                        List<SleepChartModel> chartModels = setData(models);
                        updateUI(chartModels);
                        // Worked example: deep 5,430,000 plus shallow 1,800,000 gives totalSleep
                        // 7,230,000. The long division by 60000 yields 120 whole minutes and drops
                        // the remaining 30,000.
                        totalSleep = totalDeep + totalShallow;
                        int averageSleep = (int) (totalSleep / 60000);
                        int averageDeep = (int) (totalDeep / 60000);
                        int averageShallow = (int) (totalShallow / 60000);
                        Intent intent = new Intent("com.update.sleep.day");
                        // An empty day sends zeros. A day whose records form no segment takes this
                        // branch too, but all its totals are already 0.
                        if (models.size() > 0) {
                            intent.putExtra("sleepAverage", averageSleep);
                            intent.putExtra("sleepDeep", averageDeep);
                            intent.putExtra("sleepShallow", averageShallow);
                            // totalClear is sent as a segment count, while the other three extras
                            // are whole minutes.
                            intent.putExtra("sleepClear", totalClear);
                        } else {
                            intent.putExtra("sleepAverage", 0);
                            intent.putExtra("sleepDeep", 0);
                            intent.putExtra("sleepShallow", 0);
                            intent.putExtra("sleepClear", 0);
                        }
                        intent.setPackage(getActivity().getPackageName());
                        getActivity().sendBroadcast(intent);
                    }
                });
    }

    /**
     * Draws the segments as one stacked entry at x = 0, with one stack value per segment in list
     * order, so the bar reads from the first segment to the last.
     */
    private void updateUI(List<SleepChartModel> listAll) {
        /**
         * 柱子宽度
         */
        float barWidth = 9f;
        if (listAll.size() > 0) {
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            // The stack array is at least 50 long. Three segments of 30, 45 and 20 minutes give
            // [30, 45, 20, 0, ...], and the trailing zeros add no length to the bar.
            float[] bardata = new float[Math.max(50, listAll.size())];
            for (int i = 0; i < listAll.size(); i++) {
                // Each stack value is that segment's end minus start, divided by 60000.
                bardata[i] = (listAll.get(i).getEndTime() - listAll.get(i).getStartTime()) / 60000;
            }
            yVals1.add(new BarEntry(0, bardata));
            // The formatter is built from this update's list, so a new one is installed on every
            // redraw.
            IAxisValueFormatter xAxisFormatter = new SleepSpanAxisValueFormatter(mChart, listAll);
            YAxis leftAxis = mChart.getAxisRight();
            leftAxis.setValueFormatter(xAxisFormatter);
            // If the chart already holds a data set, its values and colours are replaced in place
            // and both data and chart are notified so bounds are recomputed. Otherwise a new set
            // with bar width 9 is created.
            if (mChart.getData() != null && ((BarData) mChart.getData()).getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
                set1.setValues(yVals1);
                set1.setColors(getColors(listAll));
                set1.setHighLightColor(Color.parseColor("#263238"));
                ((BarData) mChart.getData()).notifyDataChanged();
                mChart.notifyDataSetChanged();

            } else {
                BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
                set1.setColors(getColors(listAll));
                set1.setHighLightColor(Color.parseColor("#263238"));
                // Values are not drawn on the bar, so the per-segment minutes stay hidden.
                set1.setDrawValues(false);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);

                BarData data = new BarData(dataSets);
                data.setValueTextSize(10f);
                data.setBarWidth(barWidth);
                mChart.setData(data);
                mChart.setFitBars(true);

            }

        } else if (listAll.size() == 0) {
            // An empty day clears the chart, which then shows the white no-data text set in
            // initBarChart.
            mChart.clear();
        }
        mChart.invalidate();
    }

    /**
     * Returns one colour per segment, in the same order as the stack values. A type outside 0 to 2
     * would leave its slot at 0, but setData produces only those three types.
     */
    private int[] getColors(List<SleepChartModel> listAll) {

        // have as many colors as stack-values per entry
        int stacksize = listAll.size();
        int[] colors = new int[stacksize];
        for (int i = 0; i < listAll.size(); i++) {
            switch (listAll.get(i).getType()) {
                case 0:
                    colors[i] = Color.parseColor("#EDA202");
                    break;
                case 1:
                    colors[i] = Color.parseColor("#553EB3");
                    break;
                case 2:
                    // This value has eight hex digits, which Color.parseColor reads with alpha
                    // first, so type 2 segments are drawn partly transparent.
                    colors[i] = Color.parseColor("#307FAC5B");
                    break;
            }
        }
        return colors;
    }

    /**
     * 深睡浅睡清醒
     *
     * @param models
     */
    private List<SleepChartModel> setData(List<SleepModel> models) {
        // Totals are reset first, so each call reflects only this list. An empty list, or a single
        // record, returns no segments with every total at 0.
        totalSleep = 0;
        totalDeep = 0;
        totalShallow = 0;
        totalClear = 0;
        List<SleepChartModel> listAll = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            // Each record except the last is paired with its successor, and the two sleepCount
            // values pick the segment. (1,2) gives type 2 into totalDeep, (2,3) and (0,1) give
            // type 1 into totalShallow, and (0,0) gives type 0 counted in totalClear. Any other
            // pair, such as (3,0), adds nothing.
            if (i != models.size() - 1) {
                // Example: a count-1 record at 1,000,000 followed by a count-2 record at 2,800,000
                // gives a type 2 segment of 1,800,000, which updateUI stacks as 30.
                if (models.get(i).getSleepCount() == 1 && models.get(i + 1).getSleepCount() == 2) {
                    SleepChartModel sleepChartModel = new SleepChartModel();
                    sleepChartModel.setType(2);
                    sleepChartModel.setStartTime(models.get(i).getTimeInMillis());
                    sleepChartModel.setEndTime(models.get(i + 1).getTimeInMillis());
                    listAll.add(sleepChartModel);
                    totalDeep += sleepChartModel.getEndTime() - sleepChartModel.getStartTime();
                } else if (models.get(i).getSleepCount() == 2 && models.get(i + 1).getSleepCount() == 3) {
                    SleepChartModel sleepChartModel = new SleepChartModel();
                    sleepChartModel.setType(1);
                    sleepChartModel.setStartTime(models.get(i).getTimeInMillis());
                    sleepChartModel.setEndTime(models.get(i + 1).getTimeInMillis());
                    listAll.add(sleepChartModel);
                    totalShallow += sleepChartModel.getEndTime() - sleepChartModel.getStartTime();
                } else if (models.get(i).getSleepCount() == 0 && models.get(i + 1).getSleepCount() == 1) {
                    SleepChartModel sleepChartModel = new SleepChartModel();
                    sleepChartModel.setType(1);
                    sleepChartModel.setStartTime(models.get(i).getTimeInMillis());
                    sleepChartModel.setEndTime(models.get(i + 1).getTimeInMillis());
                    listAll.add(sleepChartModel);
                    totalShallow += sleepChartModel.getEndTime() - sleepChartModel.getStartTime();
                } else if (models.get(i).getSleepCount() == 0 && models.get(i + 1).getSleepCount() == 0) {
                    SleepChartModel sleepChartModel = new SleepChartModel();
                    sleepChartModel.setType(0);
                    sleepChartModel.setStartTime(models.get(i).getTimeInMillis());
                    sleepChartModel.setEndTime(models.get(i + 1).getTimeInMillis());
                    listAll.add(sleepChartModel);
                    // A run of n consecutive count-0 records yields n - 1 clear segments here.
                    totalClear += 1;
                }
            } else {
                // For the final record both compared values come from the same element, so the
                // type depends only on its own sleepCount. 1 or 3 gives type 1, 2 gives type 2,
                // and 0 gives type 0 when a predecessor exists whose sleepCount is not 0.
                if (models.get(i).getSleepCount() == 1 && models.get(models.size() - 1).getSleepCount() == 0) {
                    SleepChartModel sleepChartModel = new SleepChartModel();
                    sleepChartModel.setType(1);
                    sleepChartModel.setStartTime(models.get(i - 1).getTimeInMillis());
                    sleepChartModel.setEndTime(models.get(i).getTimeInMillis());
                    listAll.add(sleepChartModel);
                    totalShallow += sleepChartModel.getEndTime() - sleepChartModel.getStartTime();
                } else if (models.get(i).getSleepCount() == 2 && models.get(models.size() - 1).getSleepCount() == 1) {
                    SleepChartModel sleepChartModel = new SleepChartModel();
                    sleepChartModel.setType(2);
                    sleepChartModel.setStartTime(models.get(i - 1).getTimeInMillis());
                    sleepChartModel.setEndTime(models.get(i).getTimeInMillis());
                    listAll.add(sleepChartModel);
                    totalDeep += sleepChartModel.getEndTime() - sleepChartModel.getStartTime();
                } else if (models.get(i).getSleepCount() == 3 && models.get(models.size() - 1).getSleepCount() == 2) {
                    SleepChartModel sleepChartModel = new SleepChartModel();
                    sleepChartModel.setType(1);
                    sleepChartModel.setStartTime(models.get(i - 1).getTimeInMillis());
                    sleepChartModel.setEndTime(models.get(i).getTimeInMillis());
                    listAll.add(sleepChartModel);
                    totalShallow += sleepChartModel.getEndTime() - sleepChartModel.getStartTime();
                } else if (i > 0 && models.get(i - 1).getSleepCount() != 0 && models.get(i).getSleepCount() == 0 && models.get(models.size() - 1).getSleepCount() == 0) {
                    // the last record has no successor, so it closes the span from the previous record
                    SleepChartModel sleepChartModel = new SleepChartModel();
                    // This closing segment needs a non-zero predecessor, so a trailing run of
                    // count-0 records gets nothing beyond the pairs above. Counts 2 then 0, for
                    // example, end with one type 0 segment and totalClear at 1.
                    sleepChartModel.setType(0);
                    sleepChartModel.setStartTime(models.get(i - 1).getTimeInMillis());
                    sleepChartModel.setEndTime(models.get(i).getTimeInMillis());
                    listAll.add(sleepChartModel);
                    totalClear += 1;
                }
            }
        }
        return listAll;
    }

    /**
     * Both selection callbacks are empty, and with touch disabled in initBarChart taps never reach
     * them.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
