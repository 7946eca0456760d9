/*
 * Shows a week of heart-rate readings as a bar chart under a scrollable week timeline. Each scroll
 * callback loads that week's records from DBUtil and redraws the chart through a BarChart3s
 * wrapper built for WEEK. It then broadcasts the average, maximum and lowest values as
 * "com.update.heart", or zeros for an empty week. It registers no receiver and sends no sleepHeart
 * extra.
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
import cn.com.veltara.bracelet.home.measure.model.HeartModel;
import cn.com.veltara.bracelet.home.measure.view.TimelineView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public class HeartWeekFragment extends BaseFragment{

    private BarChart3s barChart3s;
    BarChart stepBarchart;

    TimelineView time_line_view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_day, null);
        stepBarchart = (BarChart) view.findViewById(R.id.step_barchart);
        time_line_view = (TimelineView)view.findViewById(R.id.timeline);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here because onCreateView has already set stepBarchart from the layout shared with
        // the day and month views.
        barChart3s = new BarChart3s(stepBarchart, getActivity(), BarChart3s.BarChartType.WEEK);
        initBarChart();
    }

    /**
     * The timeline gets the week labels from DateUtils and the display width. It is passed 3f,
     * where the day and month views pass 5f.
     */
    private void initBarChart() {
        /* 设置数据 */
        time_line_view.setParameter(TimelineView.TYPE_WEEK, (ArrayList<String>) DateUtils.getWeekTimeData(getActivity()),
                getActivity().getWindowManager().getDefaultDisplay().getWidth(), 3f, new TimelineView.ScrollListener() {
                    @Override
                    public void scrolllistener(long i) {
                        // When the week has no readings, all three extras are sent as 0 and the
                        // statistics are not queried.
                        List<HeartModel> models = DBUtil.getWeekHeart(i);
                        updateUI(models);

                        Intent intent = new Intent("com.update.heart");
                        if (models.size() > 0) {
                            intent.putExtra("HeartAverage", (int)DBUtil.getWeekAverageHeart(i));
                            intent.putExtra("HeartMax", (int)DBUtil.getWeekMaxHeart(i));
                            intent.putExtra("HeartLow", (int)DBUtil.getWeekLowHeart(i));
                        } else {
                            intent.putExtra("HeartAverage", 0);
                            intent.putExtra("HeartMax", 0);
                            intent.putExtra("HeartLow", 0);
                        }
                        // Limiting the broadcast to this app's package means only its own
                        // receivers get the summary.
                        intent.setPackage(getActivity().getPackageName());
                        getActivity().sendBroadcast(intent);
                    }
                });
    }

    private void updateUI(List<HeartModel> models) {
        // Skips drawing when the chart view has not been looked up yet.
        if(null != stepBarchart) {
            stepBarchart.setData(barChart3s.getHeartDataSet(0, models));
            stepBarchart.invalidate();
        }
    }
}
