package cn.com.veltara.bracelet.common.guide;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.main.MainActivity;
import cn.com.veltara.bracelet.me.healthy.baseinf.BaseInformationActivity;

/**
 * First-run guide after registering: marks the guide as seen ("isFirst", read by RegisterFragment)
 * and leads into the health-record steps or straight to the main screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initData() {
        super.initData();
        SPUtil.putBoolean(this, "isFirst", false);
    }

    @OnClick({R.id.btn_guide_healthy, R.id.btn_guide_main})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_guide_healthy:
                // The health-record steps run as the registration flow and go on to the next step.
                intent.setClass(this, BaseInformationActivity.class);
                intent.putExtra("isRegister", true);
                break;
            case R.id.btn_guide_main:
                intent.setClass(this, MainActivity.class);
                break;
        }
        startActivity(intent);
        finish();
    }
}
