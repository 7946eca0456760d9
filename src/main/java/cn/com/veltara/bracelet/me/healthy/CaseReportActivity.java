package cn.com.veltara.bracelet.me.healthy;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;

/**
 * 医案报告: opened from the Me tab header; no report content yet.
 */
public class CaseReportActivity extends BaseActivity {

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_case_report);
        initToolBar(R.string.title_case_report);
    }
}
