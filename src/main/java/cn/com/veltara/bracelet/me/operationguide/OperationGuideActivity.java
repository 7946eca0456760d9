package cn.com.veltara.bracelet.me.operationguide;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;

/**
 * 操作指南: Me tab grid item 8; no guide content yet.
 */
public class OperationGuideActivity extends BaseActivity {

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_operation_guide);
        initToolBar(R.string.title_operation_guide);
    }
}
