package cn.com.veltara.bracelet.me.healthy;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;

/**
 * 分析报告: opened from the Me tab header; no report content yet.
 */
public class AnalysisReportActivity extends BaseActivity {

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_analysis_report);
        initToolBar(R.string.title_analysis_report);
    }
}
