/*
 * Shows a two-tab screen for updating personal data, where a line-style tab strip is linked to a
 * ViewPager holding a DoseInformationFragment and a HeightWeightFragment. The layout is set in
 * setContentLayout, the pager and tabs are built in initView, and the toolbar is configured in
 * onCreate after the base call. initToorBar dereferences the bound views right after
 * super.onCreate, so they must already be bound by then. Both tab-selection callbacks are empty.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.record.adapter.ViewPagerAdapter;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份数据更新界面
 */
public class DoseInformationActivity extends BaseActivity implements NavigationTabStrip.OnTabStripSelectedIndexListener {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.update_dose_titlebar)
    NavigationTabStrip updateDoseTitlebar;
    @BindView(R.id.update_dose_page)
    ViewPager updateDosePage;

    /**
     * Pages appear in list order, so index 0 is the dose info page and index 1 the height and
     * weight page, matching the order of the titles in initPage.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_dose_information);
    }

    @Override
    protected void initView() {
        super.initView();
        initPage();
    }

    /**
     * 工具栏设置
     */
    private void initToorBar() {
        // The toolbar's own title is blanked, so the visible heading comes from healthyTitle
        // instead.
        healthyToolbar.setTitle("");
        healthyTitle.setText(getString(R.string.dose_information));
        setSupportActionBar(healthyToolbar);
        // setSupportActionBar comes first so that getSupportActionBar returns this toolbar; the up
        // arrow it enables closes the screen through the navigation listener below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // healthyNext is cleared, so this screen shows no next action text.
        healthyNext.setText("");
    }

    /**
     * 初始化Page
     */
    private void initPage() {
        updateDoseTitlebar.setStripType(NavigationTabStrip.StripType.LINE);
        // The two titles must stay in the same order as the fragments added below, or the tabs
        // would label the wrong pages.
        updateDoseTitlebar.setTitles(new int[]{R.string.person_dose_info,R.string.person_height_weight});
        DoseInformationFragment doseInformationFragment = new DoseInformationFragment();
        HeightWeightFragment heightWeightFragment = new HeightWeightFragment();
        fragments.add(doseInformationFragment);
        fragments.add(heightWeightFragment);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),fragments);
        updateDosePage.setAdapter(adapter);
        // The strip is linked only after setAdapter, so the pager it attaches to already holds
        // both pages.
        updateDoseTitlebar.setViewPager(updateDosePage);
        updateDoseTitlebar.setOnTabStripSelectedIndexListener(this);
    }

    /**
     * Tab switching is handled through the strip's pager link; these callbacks add no behaviour of
     * their own.
     */
    @Override
    public void onStartTabSelected(String title, int index) {

    }

    @Override
    public void onEndTabSelected(String title, int index) {

    }
}
