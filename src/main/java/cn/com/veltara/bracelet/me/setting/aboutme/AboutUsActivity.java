/*
 * Shows the about screen: a header with the app's version name above a list of two titled rows,
 * where tapping a row opens the contact screen or the disclaimer screen. initData builds one
 * CommonListItem per entry in titles, hands the list to AboutUsAdapter and registers this activity
 * as the row click listener, so the positions onItemClick receives follow the order of titles.
 * rvAboutMe is assigned through AboutUsActivity_ViewBinding and must already be set when initView
 * configures it.
 */
package cn.com.veltara.bracelet.me.setting.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.AppUtil;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;
import cn.com.veltara.bracelet.me.setting.aboutme.contactme.ContactUsActivity;
import cn.com.veltara.bracelet.me.setting.aboutme.disclaimer.DisclaimerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_about_me)
    RecyclerView rvAboutMe;

    /**
     * String resource ids for the rows, in display order; index i here is the position onItemClick
     * gets for that row, so adding or reordering entries needs a matching case in the switch.
     */
    private int[] titles = {
            R.string.about_me_contact,
            R.string.about_me_disclaimer
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_about_me);
        initToolBar(R.string.system_setting_about_me);
    }

    @Override
    protected void initView() {
        super.initView();
        // A vertical linear layout with CommonDivider lines between rows; without a layout manager
        // the RecyclerView lays out no items.
        rvAboutMe.setLayoutManager(new LinearLayoutManager(this));
        rvAboutMe.addItemDecoration(new CommonDivider(this));
    }

    @Override
    protected void initData() {
        super.initData();
        List<CommonListItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CommonListItem item = new CommonListItem();
            // setValue receives a resource id, not text; AboutUsAdapter later resolves it when it
            // sets the row title.
            item.setValue(titles[i]);
            items.add(item);
        }
        AboutUsAdapter adapter = new AboutUsAdapter(R.layout.item_common_list, items);
        adapter.setOnItemClickListener(this);

        // Inflated with no parent because the adapter attaches it as a header above the rows; the
        // version text is built from AppUtil.getVersionName, so a version name of 1.2.0 shows
        // 版本号：1.2.0.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_about_me, null);
        TextView tvVersion = (TextView)headerView.findViewById(R.id.tv_version);
        tvVersion.setText("版本号：" + AppUtil.getVersionName(this));
        adapter.addHeaderView(headerView);

        rvAboutMe.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // Position 0 opens ContactUsActivity and 1 opens DisclaimerActivity, matching the order of
        // titles; any other position does nothing, and the one Intent only gets its target class
        // set.
        switch (position) {
            case 0:
                intent.setClass(this, ContactUsActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(this, DisclaimerActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
