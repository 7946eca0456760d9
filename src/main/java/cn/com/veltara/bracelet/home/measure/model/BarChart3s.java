/*
 * Builds bar-chart data for day, week and month views of step, temperature, heart-rate and sleep
 * records, and styles the MPAndroidChart BarChart that shows them. The constructor fixes the
 * chart's look and x range for one mode, kept in mShowType. Each public get*DataSet call clears
 * the chart's current data, fills an entry list through the matching private switch*DWM helper,
 * and wraps it in one unlabelled BarDataSet that it returns without attaching to the chart. Day
 * mode draws bars at quarter-hour slots; week and month modes bucket records by a DateUtils day
 * key and emit one entry per day, with zero for days without data. In month mode the x range is
 * sized only when data is built, from the first record's month.
 */
package cn.com.veltara.bracelet.home.measure.model;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.helper.DateUtils;
import cn.com.veltara.bracelet.home.measure.view.BloodOxygenXYMarkerView;
import cn.com.veltara.bracelet.home.measure.view.MonthAxisValueFormatter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * @description <p>全天图、周图、月图 图表工具类</p>
 */

public class BarChart3s {

    private Context mContext;
    private BarChart mChart;
    /**
     * Mode chosen at construction; every switch*DWM helper branches on this, not on the type
     * argument of the get*DataSet methods, so a later call cannot change how records are grouped.
     */
    private int mShowType;
    /**
     * Only used halved, as a 30-minute shift applied to records in quarter-hour slot 0 before
     * taking their day key in the step week and month views.
     */
    private static long TimeInMillisPerHour = 60 * 60 * 1000;
    private static long TimeInMillisPerDay = 24 * 60 * 60 * 1000;

    /**
     * Styles the chart once: touch, drag and zoom off, right axis hidden, left axis starting at 0,
     * legend off, a 2000 ms Y animation, and an x range that depends on type.
     */
    public BarChart3s(BarChart mChart, Context mContext, int type) {
        this.mChart = mChart;
        this.mContext = mContext;
        this.mShowType = type;

        mChart.setDescription(null);
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setEnabled(true);
        mChart.getAxisLeft().setTextColor(Color.WHITE);
        mChart.getAxisLeft().setDrawAxisLine(false);
        mChart.getXAxis().setDrawAxisLine(false);

        mChart.setNoDataText("暂无数据");
        mChart.setNoDataTextColor(Color.rgb(255, 255, 255));
        // Values are never drawn anyway, since every data set built here calls
        // setDrawValues(false).
        mChart.setMaxVisibleValueCount(100);
        mChart.setDrawBarShadow(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.rgb(255, 255, 255));
        xAxis.setAxisLineColor(Color.rgb(204, 204, 204));

        // Each range runs half a unit past the first and last bar so the outer bars are not
        // clipped at the edges.
        switch (type) {
            case BarChartType.DAY:
                xAxis.setTextSize(10f);
                xAxis.setValueFormatter(new DayAxisValueFormatter(mContext, -1));
                // Day view spans x = -0.5 to 96.5, room for slots 0 to 96; the helpers move slot 0
                // to 96, so day bars land between 1 and 96, and 97 labels are requested with
                // forcing off.
                xAxis.setAxisMinimum(-0.5f);
                xAxis.setAxisMaximum(96 + 0.5f);

                xAxis.setLabelCount(96 + 1, false);
                break;
            case BarChartType.WEEK:
                xAxis.setTextSize(10f);
                xAxis.setValueFormatter(new WeekAxisValueFormatter(mContext));
                // Week bars sit at x = 1 to 7, one per day key, so the range 0.5 to 7.5 centres
                // seven bars.
                xAxis.setAxisMinimum(0.5f);
                xAxis.setAxisMaximum(7 + 0.5f);

                xAxis.setLabelCount(7);

                break;
            // Only the lower bound is set here; the maximum, label count and formatter depend on
            // the month's length and are set by the switch*DWM helpers from the first record's
            // timestamp.
            case BarChartType.MONTH:
                xAxis.setTextSize(8f);
                xAxis.setAxisMinimum(0.5f);
                break;
            default:
                break;

        }
        YAxis leftAxis = mChart.getAxisLeft();
        //用于保证柱形图的底部是从0开始的
        leftAxis.setAxisMinimum(0f);
        mChart.animateY(2000);
        mChart.getLegend().setEnabled(false);
        leftAxis.setDrawGridLines(false);
    }

    /**
     * Returns null for a null or empty list, so callers must handle null before handing the result
     * to the chart.
     */
    public BarData getTempDataSet(int type, List<TempModel> temps) {
        BarDataSet set1;
        BarData data = null;
        if (temps == null || temps.size() == 0) return data;
        // Clears whatever the chart holds before building, but the new data is only returned; the
        // chart stays empty until the caller sets it.
        if (mChart.getData() != null && ((BarData) mChart.getData()).getDataSetCount() > 0) {
            mChart.setData(null);
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // type only decides whether a set is built; the grouping inside switchTempDWM follows
        // mShowType.
        switch (type) {
            case BarChartType.DAY:
            case BarChartType.WEEK:
            case BarChartType.MONTH:
                switchTempDWM(yVals1, temps);
                // One data set with no label; the legend is disabled in the constructor, so the
                // label is never shown.
                set1 = new BarDataSet(yVals1, null);
                set1.setColors(new int[]{Color.parseColor("#80FFFFFF")});
                set1.setHighLightColor(Color.parseColor("#b2d8d4"));
                break;
            default:
                set1 = null;
                break;
        }

        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        data = new BarData(dataSets);
        data.setBarWidth(0.9f);
        // The second call replaces the first, so bars are 0.6 of one x unit wide, leaving a gap
        // between neighbours.
        data.setBarWidth(0.6f);
        data.notifyDataChanged();
        set1.notifyDataSetChanged();
        return data;
    }

    /**
     * Same flow as getTempDataSet: null on empty input, previous chart data cleared, one
     * unlabelled set returned for the caller to attach.
     */
    public BarData getHeartDataSet(int type, List<HeartModel> hearts) {
        BarDataSet set1;
        BarData data = null;
        if (hearts == null || hearts.size() == 0) return data;
        if (mChart.getData() != null && ((BarData) mChart.getData()).getDataSetCount() > 0) {
            mChart.setData(null);
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        switch (type) {
            case BarChartType.DAY:
            case BarChartType.WEEK:
            case BarChartType.MONTH:
                // switchHeartDWM averages per day in week and month mode, so heart bars show daily
                // means rather than sums.
                switchHeartDWM(yVals1, hearts);
                set1 = new BarDataSet(yVals1, null);
                set1.setColors(new int[]{Color.parseColor("#80FFFFFF")});
                set1.setHighLightColor(Color.parseColor("#b2d8d4"));
                break;
            default:
                set1 = null;
                break;
        }
        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1); // add the datasets
        data = new BarData(dataSets);
        data.setBarWidth(0.9f);
        data.setBarWidth(0.6f);
        data.notifyDataChanged();
        set1.notifyDataSetChanged();
        return data;
    }
    /**
     * Takes no type; switchSleepDWM only handles WEEK and MONTH, so in day mode the set is built
     * with no entries.
     */
    public BarData getSleepDataSet(List<SleepChartModel> listSleep) {
        BarDataSet set1;
        BarData data = null;
        if (listSleep == null || listSleep.size() == 0) return data;
        if (mChart.getData() != null && ((BarData) mChart.getData()).getDataSetCount() > 0) {
            mChart.setData(null);
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        switchSleepDWM(yVals1, listSleep);
        set1 = new BarDataSet(yVals1, null);
        // The colour array must line up with the stacked segments switchSleepDWM produced; both
        // group records by the day of their start time.
        set1.setColors(getColors(listSleep));
        set1.setHighLightColor(Color.parseColor("#b2d8d4"));
        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1); // add the datasets
        data = new BarData(dataSets);
        data.setBarWidth(0.9f);
        data.setBarWidth(0.6f);
        data.notifyDataChanged();
        set1.notifyDataSetChanged();
        return data;
    }

    /**
     * Step data: per-slot counts in day mode, per-day sums in week and month mode, built through
     * switchStepDWM.
     */
    public BarData getDataSet(int type, List<DBModel> models) {

        BarDataSet set1;
        BarData data = null;
        if (models == null || models.size() == 0) return data;
        if (mChart.getData() != null && ((BarData) mChart.getData()).getDataSetCount() > 0) {
            mChart.setData(null);
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        switch (type) {
            case BarChartType.DAY:
            case BarChartType.WEEK:
            case BarChartType.MONTH:
                // The returned marker view is not attached to the chart here; only the filled
                // yVals1 is used.
                MarkerView mv = switchStepDWM(yVals1, models);
                set1 = new BarDataSet(yVals1, null);
                set1.setColors(new int[]{Color.parseColor("#80FFFFFF")});
                set1.setHighLightColor(Color.parseColor("#b2d8d4"));
                break;
            default:
                set1 = null;
                break;
        }
        set1.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1); // add the datasets
        data = new BarData(dataSets);
        data.setBarWidth(0.9f);
        data.setBarWidth(0.6f);
        data.notifyDataChanged();
        set1.notifyDataSetChanged();
        return data;
    }


    /**
     * Fills yVals1 in place according to mShowType and returns a marker view created for that
     * mode; callers rely on models being non-empty, which getDataSet ensures before calling.
     */
    private MarkerView switchStepDWM(ArrayList<BarEntry> yVals1, List<DBModel> models) {
        MarkerView mv = null;
        switch (mShowType) {
            case BarChartType.DAY:
                mv = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.DAY, 0);

                // Counts non-zero records seen so far; it only matters for the case where the
                // first non-zero record is also the last record in the list.
                int time = 0;
                if (models != null && models.size() > 0) {
                    for (int i = 0; i < models.size(); i++) {
                        if (models.get(i).getStepCount() != 0) {
                            time++;
                            // When the only non-zero record is the last one, it is added and the
                            // loop ends; in this branch the count is added without the clamp to
                            // zero used below.
                            if (time == 1 && i == models.size() - 1) {
                                int index = DateUtils.getQuarterHourSlot(models.get(i).getTimeInMillis());
                                if (index == 0) {
                                    index = 96;
                                }
                                if (models.get(i).getStepCount() != 0) {
                                    yVals1.add(new BarEntry(index, models.get(i).getStepCount()));
                                }
                                break;
                            }
                            int diff = models.get(i).getStepCount();
                            // Negative counts become 0 and, by the check below, produce no bar, so
                            // only positive counts are drawn in day view.
                            if (diff <= 0) diff = 0;

                            // Slot 0 is drawn at x = 96, the right end of the axis; two records in
                            // the same slot give two entries at the same x.
                            int index = DateUtils.getQuarterHourSlot(models.get(i).getTimeInMillis());
                            if (index == 0) {
                                index = 96;
                            }
                            if (diff != 0) {
                                yVals1.add(new BarEntry(index, diff));
                            }
                        }
                    }
                }

                break;
            case BarChartType.WEEK:
                mv = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.WEEK, 0);
                // Maps day-of-week key to summed steps; for example records of 300 and 200 steps
                // with key 3 give a bar of 500 at x = 3.
                HashMap<Integer, Integer> hashMap = new HashMap<>();
                if (models != null && models.size() > 0) {
                    for (int i = 0; i < models.size(); i++) {
                        DBModel dbModel = models.get(i);
                        if (DateUtils.getQuarterHourSlot(dbModel.getTimeInMillis()) == 0) {
                            // Records whose getQuarterHourSlot value is 0 are keyed by the time half
                            // an hour earlier. This matches the DAY chart, which draws slot 0 as
                            // the last slot (96) rather than the first. The temperature and heart
                            // charts do not apply this shift.
                            int key = DateUtils.getDayOfWeek(mContext, dbModel.getTimeInMillis() - TimeInMillisPerHour / 2);
                            if (hashMap.size() > 0 && hashMap.keySet().contains(key)) {
                                hashMap.put(key, hashMap.get(key) + dbModel.getStepCount());
                            } else {
                                hashMap.put(key, dbModel.getStepCount());
                            }
                        } else {
                            int key = DateUtils.getDayOfWeek(mContext, dbModel.getTimeInMillis());
                            if (hashMap.size() > 0 && hashMap.keySet().contains(key)) {
                                hashMap.put(key, hashMap.get(key) + dbModel.getStepCount());
                            } else {
                                hashMap.put(key, dbModel.getStepCount());
                            }
                        }
                    }
                }
                // With a non-empty input the map always holds at least one key, so this return
                // only happens with no records.
                if (hashMap == null || hashMap.size() <= 0) {
                    return mv;
                }
                Set<Integer> keySetWeek = hashMap.keySet();
                // Emits exactly seven entries, x = 1 to 7, filling missing days with 0; any key
                // outside 1 to 7 is summed but never drawn.
                for (int i = 1; i < 8; i++) {
                    if (!keySetWeek.contains(i)) {
                        yVals1.add(new BarEntry(i, 0));
                        continue;
                    }
                    yVals1.add(new BarEntry(i, hashMap.get(i)));
                }
                break;

            case BarChartType.MONTH:
                mv = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.MONTH, 0);
                // The axis length comes from the first record alone, so all records are expected
                // to belong to that record's month; days beyond dayCountForMonth are not drawn.
                int dayCountForMonth = DateUtils.getDayCountForMonth(models.get(0).getTimeInMillis());
                XAxis xAxis = mChart.getXAxis();
                xAxis.setAxisMaximum(dayCountForMonth + 0.5f);
                xAxis.setLabelCount(dayCountForMonth);
                xAxis.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
                HashMap<Integer, Integer> hashMapMonth = new HashMap<>();
                Log.e("lq", "models.size()" + models.size());
                for (DBModel dbmodle : models
                        ) {
                    Log.e("lq", "MONTH dbmodle" + dbmodle.toString());

                }
                // Sums steps per day of month, with the same 30-minute shift for slot 0 as the
                // week view, so a record in slot 0 is counted on the day of the slot it closes.
                if (models != null && models.size() > 0) {
                    for (int i = 0; i < models.size(); i++) {
                        DBModel dbModel = models.get(i);
                        if (DateUtils.getQuarterHourSlot(dbModel.getTimeInMillis()) == 0) {
                            int key = DateUtils.getDayOfMonth(mContext, dbModel.getTimeInMillis() - TimeInMillisPerHour / 2);
                            if (hashMapMonth.size() > 0 && hashMapMonth.keySet().contains(key)) {
                                hashMapMonth.put(key, hashMapMonth.get(key) + dbModel.getStepCount());
                            } else {
                                hashMapMonth.put(key, dbModel.getStepCount());
                            }
                        } else {
                            int key = DateUtils.getDayOfMonth(mContext, dbModel.getTimeInMillis());
                            if (hashMapMonth.size() > 0 && hashMapMonth.keySet().contains(key)) {
                                hashMapMonth.put(key, hashMapMonth.get(key) + dbModel.getStepCount());
                            } else {
                                hashMapMonth.put(key, dbModel.getStepCount());
                            }
                        }
                    }
                }
                if (hashMapMonth == null || hashMapMonth.size() <= 0) {
                    return mv;
                }
                Set<Integer> keySetMonth = hashMapMonth.keySet();

                // One entry per day of the month, x = 1 to dayCountForMonth, with 0 for days that
                // have no records.
                for (int i = 1; i < dayCountForMonth + 1; i++) {
                    if (!keySetMonth.contains(i)) {
                        yVals1.add(new BarEntry(i, 0));
                        continue;
                    }
                    yVals1.add(new BarEntry(i, hashMapMonth.get(i)));
                }
                break;
        }
        return mv;
    }
    /**
     * Temperatures are averaged per day rather than summed, which requires the list to be in time
     * order so that each day forms one unbroken run.
     */
    private MarkerView switchTempDWM(ArrayList<BarEntry> yVals1, List<TempModel> temps) {
        MarkerView mv = null;
        switch (mShowType) {
            case BarChartType.DAY:

                mv = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.DAY, 0);
                int time = 0;
                if (temps != null && temps.size() > 0) {
                    for (int i = 0; i < temps.size(); i++) {
                        if (temps.get(i).getTempCount() != 0) {
                            time++;
                            if (time == 1 && i == temps.size() - 1) {
                                int index = DateUtils.getQuarterHourSlot(temps.get(i).getTimeInMillis());
                                if (index == 0) {
                                    index = 96;
                                }
                                if (temps.get(i).getTempCount() != 0) {
                                    yVals1.add(new BarEntry(index, temps.get(i).getTempCount()));
                                }
                                break;
                            }
                            // Kept as float so fractional temperatures survive; non-positive
                            // values are dropped from the day view like zero step counts.
                            float diff = temps.get(i).getTempCount();
                            if (diff <= 0) diff = 0;

                            int index = DateUtils.getQuarterHourSlot(temps.get(i).getTimeInMillis());
                            if (index == 0) {
                                index = 96;
                            }
                            if (diff != 0) {
                                yVals1.add(new BarEntry(index, diff));
                            }
                        }
                    }
                }

                break;
            case BarChartType.WEEK:
                mv = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.WEEK, 0);
                // Maps day-of-week key to the mean temperature of that day's run of consecutive
                // records.
                HashMap<Integer, Float> hashMap = new HashMap<>();
                if (temps != null && temps.size() > 0) {
                    // counts already includes the current record when it is compared, so a
                    // finished run is divided by counts - 1; e.g. 36.0 and 36.4 on day 2 then 36.8
                    // on day 3 store 72.4 / 2 = 36.2 for day 2, then reset to counts 1 and temp
                    // 36.8.
                    int counts = 0;
                    float temp = 0;
                    for (int i = 0; i < temps.size(); i++) {
                        counts++;
                        TempModel dbModel = temps.get(i);
                        // Only neighbouring records are compared, so a day that appears in two
                        // separate runs is written twice and the later run's mean replaces the
                        // earlier one.
                        if (i > 0 && (DateUtils.getDayOfWeek(mContext, temps.get(i).getTimeInMillis()) == DateUtils.getDayOfWeek(mContext, temps.get(i - 1).getTimeInMillis()))) {
                            temp = temp + dbModel.getTempCount();

                        } else if (i > 0) {
                            // Closes the previous run under the previous record's day key, then
                            // starts a new run seeded with the current record.
                            hashMap.put(DateUtils.getDayOfWeek(mContext, temps.get(i - 1).getTimeInMillis()), temp / (counts - 1));
                            counts = 1;
                            temp= dbModel.getTempCount();
                        } else {
                            temp = dbModel.getTempCount();
                        }
                        // The last run is never closed by a day change, so it is stored here,
                        // divided by counts, which still includes the current record.
                        if (i == temps.size() - 1) {
                            hashMap.put(DateUtils.getDayOfWeek(mContext, temps.get(i).getTimeInMillis()), temp / counts);

                        }
                    }
                }
                if (hashMap == null || hashMap.size() <= 0) {
                    return mv;
                }
                Set<Integer> keySetWeek = hashMap.keySet();

                for (int i = 1; i < 8; i++) {
                    if (!keySetWeek.contains(i)) {
                        yVals1.add(new BarEntry(i, 0));
                        continue;
                    }
                    yVals1.add(new BarEntry(i, hashMap.get(i)));
                }
                break;

            case BarChartType.MONTH:
                mv = new BloodOxygenXYMarkerView(mContext, R.drawable.step_barchardialog, BarChartType.MONTH, 0);
                // Relies on temps being non-empty, which getTempDataSet ensures; the month length
                // and axis come from the first record only.
                int dayCountForMonth = DateUtils.getDayCountForMonth(temps.get(0).getTimeInMillis());
                XAxis xAxis = mChart.getXAxis();
                xAxis.setAxisMaximum(dayCountForMonth + 0.5f);
                xAxis.setLabelCount(dayCountForMonth);
                xAxis.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
                HashMap<Integer, Float> hashMapMonth = new HashMap<>();
                Log.e("lq", "models.size()" + temps.size());
                for (TempModel dbmodle : temps
                        ) {
                    Log.e("lq", "MONTH dbmodle" + dbmodle.toString());

                }
                // Same running-mean scheme as the week view, with day changes detected by the date
                // string instead of the day-of-week key.
                if (temps != null && temps.size() > 0) {
                    float temp = 0;
                    int counts = 0;
                    for (int i = 0; i < temps.size(); i++) {

                        TempModel dbModel = temps.get(i);
                        counts++;
                        // A daily run is detected by comparing getDateFromLong values, but it is
                        // stored under the getDayOfMonth key of its last record.
                        if (i > 0 && (DateUtils.getDateFromLong(temps.get(i).getTimeInMillis()).equals(DateUtils.getDateFromLong(temps.get(i - 1).getTimeInMillis())))) {
                            temp = temp + dbModel.getTempCount();

                        } else if (i > 0) {
                            // counts - 1 excludes the record that opened the new day; the finished
                            // run's mean is stored under the previous record's day of month.
                            hashMapMonth.put(DateUtils.getDayOfMonth(mContext, temps.get(i - 1).getTimeInMillis()), temp / (counts - 1));
                            counts=1;
                            temp= dbModel.getTempCount();
                        } else {
                            temp = dbModel.getTempCount();
                        }
                        if (i == temps.size() - 1) {
                            // Stores the final run, for which no date change follows.
                            hashMapMonth.put(DateUtils.getDayOfMonth(mContext, temps.get(i).getTimeInMillis()), temp/counts);

                        }
                    }

                }
                if (hashMapMonth == null || hashMapMonth.size() <= 0) {
                    return mv;
                }
                Set<Integer> keySetMonth = hashMapMonth.keySet();

                // Fills x = 1 to dayCountForMonth, with 0 for days that have no mean.
                for (int i = 1; i < dayCountForMonth + 1; i++) {
                    if (!keySetMonth.contains(i)) {
                        yVals1.add(new BarEntry(i, 0));
                        continue;
                    }
                    yVals1.add(new BarEntry(i, hashMapMonth.get(i)));
                }
                break;
        }
        return mv;
    }
    /**
     * Heart data uses the same day, week and month scheme as switchTempDWM, but builds no marker
     * view and keeps the week and month sums in int.
     */
    private void switchHeartDWM(ArrayList<BarEntry> yVals1, List<HeartModel> hearts) {
        switch (mShowType) {
            case BarChartType.DAY:
                int time = 0;
                if (hearts != null && hearts.size() > 0) {
                    for (int i = 0; i < hearts.size(); i++) {
                        if (hearts.get(i).getHeartCount() != 0) {
                            time++;
                            if (time == 1 && i == hearts.size() - 1) {
                                int index = DateUtils.getQuarterHourSlot(hearts.get(i).getTimeInMillis());
                                if (index == 0) {
                                    index = 96;
                                }
                                if (hearts.get(i).getHeartCount() != 0) {
                                    yVals1.add(new BarEntry(index, hearts.get(i).getHeartCount()));
                                }
                                break;
                            }
                            float diff = hearts.get(i).getHeartCount();
                            if (diff <= 0) diff = 0;

                            int index = DateUtils.getQuarterHourSlot(hearts.get(i).getTimeInMillis());
                            if (index == 0) {
                                index = 96;
                            }
                            if (diff != 0) {
                                yVals1.add(new BarEntry(index, diff));
                            }
                        }
                    }
                }

                break;
            case BarChartType.WEEK:
                HashMap<Integer, Integer> hashMap = new HashMap<>();
                if (hearts != null && hearts.size() > 0) {

                    // Integer sum and integer division, so daily means are truncated: 70 and 75 on
                    // one day give 145 / 2 = 72.
                    int counts = 0;
                    int temp = 0;
                    for (int i = 0; i < hearts.size(); i++) {
                        counts++;
                        HeartModel dbModel = hearts.get(i);
                        if (i > 0 && (DateUtils.getDayOfWeek(mContext, hearts.get(i).getTimeInMillis()) == DateUtils.getDayOfWeek(mContext, hearts.get(i - 1).getTimeInMillis()))) {
                            temp = temp + dbModel.getHeartCount();

                        } else if (i > 0) {
                            // The finished run is divided by counts - 1 because counts already
                            // includes the record that started the new day.
                            hashMap.put(DateUtils.getDayOfWeek(mContext, hearts.get(i - 1).getTimeInMillis()), temp / (counts - 1));
                            counts = 1;
                            temp = dbModel.getHeartCount();
                        } else {
                            temp = dbModel.getHeartCount();
                        }
                        if (i == hearts.size() - 1) {
                            // Stores the last run, which has no following day change to close it.
                            hashMap.put(DateUtils.getDayOfWeek(mContext, hearts.get(i).getTimeInMillis()), temp / counts);

                        }
                    }

                }
                if (hashMap == null || hashMap.size() <= 0) {
                    return;
                }
                Set<Integer> keySetWeek = hashMap.keySet();

                for (int i = 1; i < 8; i++) {
                    if (!keySetWeek.contains(i)) {
                        yVals1.add(new BarEntry(i, 0));
                        continue;
                    }
                    yVals1.add(new BarEntry(i, hashMap.get(i)));
                }
                break;

            case BarChartType.MONTH:
                // Relies on hearts being non-empty, which getHeartDataSet ensures before calling;
                // the axis follows the first record's month.
                int dayCountForMonth = DateUtils.getDayCountForMonth(hearts.get(0).getTimeInMillis());
                XAxis xAxis = mChart.getXAxis();
                xAxis.setAxisMaximum(dayCountForMonth + 0.5f);
                xAxis.setLabelCount(dayCountForMonth);
                xAxis.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
                HashMap<Integer, Integer> hashMapMonth = new HashMap<>();

                if (hearts != null && hearts.size() > 0) {
                    int temp = 0;
                    int counts = 0;
                    for (int i = 0; i < hearts.size(); i++) {

                        HeartModel dbModel = hearts.get(i);
                        counts++;
                        // Runs are split by the date string of neighbouring records, so the list
                        // must be time-ordered for each day to be averaged once.
                        if (i > 0 && (DateUtils.getDateFromLong(hearts.get(i).getTimeInMillis()).equals(DateUtils.getDateFromLong(hearts.get(i - 1).getTimeInMillis())))) {
                            temp = temp + dbModel.getHeartCount();

                        } else if (i > 0) {
                            // Closes the previous day's run under its day of month and restarts
                            // the sum with the current record.
                            hashMapMonth.put(DateUtils.getDayOfMonth(mContext, hearts.get(i - 1).getTimeInMillis()), temp / (counts - 1));
                            counts = 1;
                            temp = dbModel.getHeartCount();
                        } else {
                            temp = dbModel.getHeartCount();
                        }
                        if (i == hearts.size() - 1) {
                            hashMapMonth.put(DateUtils.getDayOfMonth(mContext, hearts.get(i).getTimeInMillis()), temp / counts);

                        }
                    }

                }
                if (hashMapMonth == null || hashMapMonth.size() <= 0) {
                    return;
                }
                Set<Integer> keySetMonth = hashMapMonth.keySet();

                for (int i = 1; i < dayCountForMonth + 1; i++) {
                    if (!keySetMonth.contains(i)) {
                        yVals1.add(new BarEntry(i, 0));
                        continue;
                    }
                    yVals1.add(new BarEntry(i, hashMapMonth.get(i)));
                }
                break;
        }
    }

    /**
     * Unboxes the list in order into a float array, the form a stacked BarEntry takes.
     */
    private float[] listToFloat(List<Float> mlist) {
        float[] values = new float[mlist.size()];
        for (int i = 0; i < mlist.size(); i++) {
            values[i] = mlist.get(i);
        }
        return values;
    }

    /**
     * Builds stacked bars: each day becomes one BarEntry whose segments are that day's sleep
     * records in list order; there is no DAY case, so day mode adds nothing.
     */
    private void switchSleepDWM(ArrayList<BarEntry> yVals1, List<SleepChartModel> listAll) {
        switch (mShowType) {
            case BarChartType.WEEK:
                // Maps day-of-week key to the list of segment heights for records starting on that
                // day.
                HashMap<Integer, List<Float>> hashMap = new HashMap<>();
                if (listAll != null && listAll.size() > 0) {
                    for (int i = 0; i < listAll.size(); i++) {
                        // Records are grouped by their start time, so a record that crosses
                        // midnight counts wholly on the day it began.
                        int dayCountForWeek = DateUtils.getDayOfWeek(mContext, listAll.get(i).getStartTime());
                        List<Float> list;
                        if (!hashMap.keySet().contains(dayCountForWeek)) {
                            list = new ArrayList<>();
                            // Segment height is the record's duration in milliseconds divided by
                            // 6000000; a record of 12,000,000 ms becomes a segment of 2.0.
                            list.add(((listAll.get(i).getEndTime() - listAll.get(i).getStartTime()) / 6000000f));
                        } else {
                            list = hashMap.get(dayCountForWeek);
                            list.add(((listAll.get(i).getEndTime() - listAll.get(i).getStartTime()) / 6000000f));
                        }
                        hashMap.put(dayCountForWeek, list);
                    }
                }
                if (hashMap == null || hashMap.size() <= 0) {
                    return;
                }
                Set<Integer> keySetMonth = hashMap.keySet();

                // Seven entries in all; a day with no records gets a single zero value, which
                // getColors matches with one transparent colour.
                for (int i = 1; i < 8; i++) {
                    if (!keySetMonth.contains(i)) {
                        yVals1.add(new BarEntry(i, 0));
                        continue;
                    }
                    // Passing a float array makes a stacked bar whose total height is the sum of
                    // the day's segments.
                    yVals1.add(new BarEntry(i, listToFloat(hashMap.get(i))));
                }
                break;

            case BarChartType.MONTH:
                // Relies on listAll being non-empty, which getSleepDataSet ensures; the month
                // length comes from the first record's start time.
                Long tiemOfMonth = listAll.get(0).getStartTime();
                int dayCountForMonth = DateUtils.getDayCountForMonth(tiemOfMonth);
                XAxis xAxis = mChart.getXAxis();
                xAxis.setAxisMaximum(dayCountForMonth + 0.5f);
                xAxis.setLabelCount(dayCountForMonth);
                xAxis.setValueFormatter(new MonthAxisValueFormatter(dayCountForMonth));
                HashMap<Integer, List<Float>> hashMapMonth = new HashMap<>();
                if (listAll != null && listAll.size() > 0) {
                    for (int i = 0; i < listAll.size(); i++) {
                        // Groups by day of month of the start time, the same key getColors uses,
                        // so segment and colour counts agree.
                        int dayCountForMonth1 = DateUtils.getDayOfMonth(mContext, listAll.get(i).getStartTime());
                        List<Float> list;
                        if (!hashMapMonth.keySet().contains(dayCountForMonth1)) {
                            list = new ArrayList<>();
                            list.add(((listAll.get(i).getEndTime() - listAll.get(i).getStartTime()) / 6000000f));
                        } else {
                            list = hashMapMonth.get(dayCountForMonth1);
                            list.add(((listAll.get(i).getEndTime() - listAll.get(i).getStartTime()) / 6000000f));
                        }
                        hashMapMonth.put(dayCountForMonth1, list);
                    }
                }
                if (hashMapMonth == null || hashMapMonth.size() <= 0) {
                    return;
                }
                Set<Integer> keySetMonth1 = hashMapMonth.keySet();

                for (int i = 1; i < dayCountForMonth + 1; i++) {
                    if (!keySetMonth1.contains(i)) {
                        yVals1.add(new BarEntry(i, 0));
                        continue;
                    }
                    // One stacked entry per day from 1 to dayCountForMonth; records keyed beyond
                    // that are not drawn.
                    yVals1.add(new BarEntry(i, listToFloat(hashMapMonth.get(i))));
                }
                break;
        }
    }

    // 根据睡眠类型显示不同的颜色
    // The chart takes the colours in the order it draws the pieces: day by day as switchSleepDWM
    // lays the bars out, each day's segments in list order, and one for the zero bar of a day
    // without sleep.
    private int[] getColors(List<SleepChartModel> listAll) {

        // Any mode other than WEEK uses the first record's month length, mirroring the loop bound
        // in switchSleepDWM.
        int days = mShowType == BarChartType.WEEK ? 7 : DateUtils.getDayCountForMonth(listAll.get(0).getStartTime());
        List<Integer> colors = new ArrayList<>();

        for (int day = 1; day <= days; day++) {
            // Remembers how many colours existed before this day so the check below can tell
            // whether the day added any.
            int pieces = colors.size();
            for (int i = 0; i < listAll.size(); i++) {
                long start = listAll.get(i).getStartTime();
                if ((mShowType == BarChartType.WEEK ? DateUtils.getDayOfWeek(mContext, start) : DateUtils.getDayOfMonth(mContext, start)) != day) {
                    continue;
                }
                int color = Color.TRANSPARENT;
                // Types 0, 1 and 2 get their own colours; any other type stays transparent but
                // still takes its place in the sequence.
                switch (listAll.get(i).getType()) {
                    case 0:
                        color = Color.parseColor("#EDA202");
                        break;
                    case 1:
                        color = Color.parseColor("#553EB3");
                        break;
                    case 2:
                        color = Color.parseColor("#307FAC5B");
                        break;
                }
                colors.add(color);
            }
            // A day with no records is drawn by switchSleepDWM as a single zero entry, which still
            // takes one colour.
            if (colors.size() == pieces) {
                colors.add(Color.TRANSPARENT);
            }
        }
        // Copies the list into the int array that BarDataSet.setColors takes; for a week with two
        // records on day 1 only, the result is two type colours followed by six transparent ones,
        // eight in all.
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors.get(i);
        }
        return result;
    }


    /**
     * Mode constants tested by the switches above; only DAY, WEEK and MONTH select a branch.
     */
    public static final class BarChartType {
        public static final int DAY = 0;
        public static final int WEEK = 1;
        public static final int MONTH = 2;
        public static final int BLOODOXGEN = 3;
        public static final int BLOODPRESSURE = 4;
        public static final int TIRED = 5;
        /**
         * HEART, STEP and SLEEP reuse the values of MONTH, DAY and WEEK, so passing one of them
         * selects the same branch as its twin.
         */
        public static final int HEART = 2;
        public static final int STEP = 0;
        public static final int SLEEP = 1;
    }
}
