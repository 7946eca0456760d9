/*
 * Lets the user send free-text feedback from a menu action. Submitting checks that the text field
 * is not empty, shows a loading dialog and posts the text as JSON to the feedback endpoint. Both
 * callbacks close the dialog and show a toast. Only a successful post clears the field.
 */
package cn.com.veltara.bracelet.me.setting.feedback;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.helper.LoadingUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe: 意见反馈
 */

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_feedback);
        initToolBar(R.string.system_setting_feedback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_feedback menu supplies the action_submit item handled below.
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_submit) {
            // Only an empty field is rejected. Text made of spaces, such as "   " with length 3,
            // passes and is submitted.
            if (etContent.getText() == null || etContent.getText().toString().length() <= 0) {
                ToastUtil.showShort(this, "内容不能为空");
            } else {
                submit();
            }
        }
        // The superclass result is returned for every item, including after a submit was started.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 提交反馈意见
     */
    private void submit() {
        // Loading is shown before the request, and each callback dismisses it only if it is still
        // showing.
        LoadingUtil.show(this);
        JSONObject params = new JSONObject();
        try {
            // The server receives the text under the key "context".
            params.put("context", etContent.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post("http://api.service.example/rbh-userApi/api_user/feedback", params, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                if (LoadingUtil.isShowing()) {
                    LoadingUtil.dismiss();
                }
                // The field is cleared only on success, so after an error the text stays and can
                // be sent again.
                etContent.setText("");
                ToastUtil.showShort(FeedbackActivity.this, "我们已经收到您的反馈");
            }

            @Override
            public void onError(final String msg) {
                if (LoadingUtil.isShowing()) {
                    LoadingUtil.dismiss();
                }
                ToastUtil.showShort(FeedbackActivity.this, msg);
            }

        });
    }
}
