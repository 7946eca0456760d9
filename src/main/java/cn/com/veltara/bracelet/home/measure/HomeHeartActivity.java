/*
 * Heart-rate summary screen. It shows four value tiles in a two-column grid, a content area that
 * switches between day, week and month fragments, and a toolbar action that opens
 * HeartRateActivity for live measuring. If the bracelet is connected at start, a sync chain runs:
 * getLastRate starts from at most seven days back, onLastHeart then requests history, and
 * onHistoryHeart shows the day fragment, closes the loading dialog and broadcasts
 * "com.update.fragment.ui". Tile values arrive separately through a "com.update.heart" broadcast,
 * which is registered in onCreate and unregistered in onDestroy, and each one rebuilds all four
 * tiles.
 */
package cn.com.veltara.bracelet.home.measure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTHeartDataCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.HeartLastCallback;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.home.measure.adapter.TemperatureAdapter;
import cn.com.veltara.bracelet.home.measure.fragment.HeartDayFragment;
import cn.com.veltara.bracelet.home.measure.fragment.HeartMonthFragment;
import cn.com.veltara.bracelet.home.measure.fragment.HeartWeekFragment;
import cn.com.veltara.bracelet.home.measure.model.TemperatureBean;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeHeartActivity extends BaseActivity implements HeartLastCallback, BTHeartDataCallBack {


    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.heart_day)
    RadioButton heartDay;
    @BindView(R.id.heart_week)
    RadioButton heartWeek;
    @BindView(R.id.heart_month)
    RadioButton heartMonth;
    @BindView(R.id.heart_grid)
    RecyclerView heartGrid;
    private TemperatureAdapter adapter;

    private List<TemperatureBean> items;
    /**
     * Tile order follows the receiver's index: 0 average, 1 max, 2 low, and 3 the sleep value.
     */
    private int[] temperaTitle = {R.string.heart_title1, R.string.heart_title2, R.string.heart_title3, R.string.heart_title4};
    private FragmentManager mFragmentManager;
    /**
     * Created once in initFragment and reused, and each switch replaces the content area with one
     * of them.
     */
    private Fragment fragment_day, fragment_week, fragment_month;
    private ReceiveBroadCast receiveBroadCast;
    private long lastSyncDataTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views and the @OnClick handler; initToorBar reads healthyToolbar right after,
        // so the order matters.
        ButterKnife.bind(this);
        initToorBar();
        //注册广播
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.heart");
        // Paired with unregisterReceiver in onDestroy, so the receiver lives for the whole
        // activity.
        registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_home_heart);
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        setSupportActionBar(healthyToolbar);
        healthyToolbar.setBackgroundResource(R.color.nullColor);
        healthyTitle.setText(R.string.home_mode_heart_rate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置返回按钮的监听
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        healthyNext.setText("测量");

    }


    @Override
    protected void initView() {
        super.initView();
        initList();
        initViews();
        initFragment();
        // Sync only runs when connected; otherwise the day fragment is shown at once with whatever
        // data it already has.
        if (NewBTHelper.getInstance().isConnect()) {
            syncStepData();
        } else {
            showFragment(fragment_day, 0);
        }

    }

    private void syncStepData() {
        //同步数据
        lastSyncDataTime = SPUtil.getLong(this, "lastSyncdataTimeHeart", System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000);
        // Clamps the start to at most seven days back. A saved time 10 days ago becomes now minus
        // 7 days, while one saved 2 days ago is kept.
        lastSyncDataTime = lastSyncDataTime > System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000 ? lastSyncDataTime : System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        // Passing this as the HeartLastCallback makes onLastHeart the next step of the sync chain.
        NewBTHelper.getInstance().getLastRate(lastSyncDataTime, this);

        // If the key is absent (read as 0), this is treated as a first sync and a blocking dialog
        // is shown; otherwise the day fragment appears at once while syncing continues.
        if (SPUtil.getLong(this, "lastSyncdataTimeHeart", 0) > 0) {
            showFragment(fragment_day, 0);
        } else {
            LoadingDialog.showBlackDialog(this, "正在同步历史数据，请稍后...");
        }
    }

    private void initViews() {
        mFragmentManager = getSupportFragmentManager();
    }

    private void initFragment() {

        fragment_day = new HeartDayFragment();
        fragment_week = new HeartWeekFragment();
        fragment_month = new HeartMonthFragment();
    }

    private void showFragment(Fragment fragment, int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.content, fragment);
        // commitAllowingStateLoss lets the switch happen even after the state has been saved, for
        // example when a sync callback arrives while paused; the change may then be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void initList() {
        heartGrid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        items = new ArrayList<>();
        for (int i = 0; i < temperaTitle.length; i++) {
            TemperatureBean bean = new TemperatureBean();
            bean.setNum("--");
            bean.setTitle(getString(temperaTitle[i]));
            bean.setUnit(getString(R.string.heart_unit));
            // Placeholders use item type 1, and the receiver replaces them with type 0 items that
            // hold real numbers.
            bean.setItemType(1);
            items.add(bean);
        }
        adapter = new TemperatureAdapter(R.layout.item_tempera, items);

        heartGrid.setAdapter(adapter);

    }

    @OnClick({R.id.heart_day, R.id.heart_week, R.id.heart_month, R.id.healthy_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.heart_day://日
                showFragment(fragment_day, 0);
                break;
            case R.id.heart_week://周
                showFragment(fragment_week, 1);
                break;
            case R.id.heart_month: //月
                showFragment(fragment_month, 2);
                break;
            case R.id.healthy_next://测量
                startActivity(new Intent(this, HeartRateActivity.class));
                break;
        }
    }

    @Override
    public void onLastHeart(boolean isLastSync) {
        NewBTHelper.getInstance().getHeartHistory(this, getApplicationContext());
    }

    @Override
    public void onHistoryHeart(ArrayList<Long> featureTimeStamp, ArrayList<Integer> heartRates) {
        showFragment(fragment_day, 0);
        // Guarded because on the already-synced path the dialog was never shown.
        if (LoadingDialog.isShowLoding()) {
            LoadingDialog.dismiss();
        }
        sendBroadcast(new Intent("com.update.fragment.ui"));
    }

    @Override
    public void btHeartData(byte[] packets) {

    }

    @Override
    public void onRealtimeHearts(int i) {

    }

    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing key reads as 0.
            int HeartAverage = intent.getExtras().getInt("HeartAverage", 0);
            int HeartMax = intent.getExtras().getInt("HeartMax", 0);
            int HeartLow = intent.getExtras().getInt("HeartLow", 0);
            int sleepHeart = intent.getExtras().getInt("sleepHeart", 0);
            // The list is cleared and refilled in place, so it stays the same instance the adapter
            // holds and notifyDataSetChanged is enough.
            items.clear();
            for (int i = 0; i < temperaTitle.length; i++) {
                TemperatureBean bean = new TemperatureBean();
                if (i == 0) {
                    bean.setNum(String.valueOf(HeartAverage));
                } else if (i == 1) {
                    bean.setNum(String.valueOf(HeartMax));
                } else if (i == 2) {
                    bean.setNum(String.valueOf(HeartLow));
                } else if (i == 3) {
                    // A sleep value of 0 falls back to the average; for example, with average 72
                    // and sleep 0, tile 3 shows 72.
                    if (sleepHeart==0) {
                        bean.setNum(String.valueOf(HeartAverage));
                    }else{
                        bean.setNum(String.valueOf(sleepHeart));
                    }
                }
                bean.setTitle(getString(temperaTitle[i]));
                bean.setUnit(getString(R.string.heart_unit));
                bean.setItemType(0);
                items.add(bean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiveBroadCast);
        // Closes the loading dialog in case the activity is destroyed while a first sync is still
        // showing it.
        LoadingDialog.dismiss();
    }
}
