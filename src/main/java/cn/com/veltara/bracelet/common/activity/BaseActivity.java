package cn.com.veltara.bracelet.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.app.App;

/**
 * Base of every activity: lays the subclass layout under an optional toolbar and runs the hooks
 * setContentLayout → bind → initView → initData.
 */
public class BaseActivity extends AppCompatActivity {

    protected Handler handler = new Handler();

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private FrameLayout content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.activity = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.colorPrimary);
        toolbar.setVisibility(View.GONE);
        toolbarTitle = new TextView(this);
        toolbarTitle.setTextColor(0xFFFFFFFF);
        toolbarTitle.setTextSize(18);
        toolbar.addView(toolbarTitle, new Toolbar.LayoutParams(Gravity.CENTER));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        setContentLayout();
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.activity = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        content.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    /**
     * Subclasses set their layout here with setContentView.
     */
    protected void setContentLayout() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initToolBar(@StringRes int titleRes) {
        initToolBar(getString(titleRes));
    }

    /**
     * Shows the base toolbar with a centred title and a back arrow.
     */
    protected void initToolBar(String title) {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("");
        toolbarTitle.setText(title);
        setSupportActionBar(toolbar);
        isShowBackIcon(true);
    }

    protected void isShowBackIcon(boolean show) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    protected void showToolBar(boolean show) {
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
