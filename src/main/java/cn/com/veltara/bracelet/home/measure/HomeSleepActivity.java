/*
 * Shows a sleep summary screen: a two-column grid of four sleep figures sits above a container
 * that holds a day, week or month chart fragment. When the band is connected, sleep data is pulled
 * in two steps. A last-sleep request runs first, and its callback starts a history request. Only
 * after the history reply is the day fragment shown and a broadcast sent telling fragments to
 * refresh. The grid figures arrive separately through a receiver for the day and week update
 * actions, which rebuilds the shared item list each time; the receiver lives from onCreate to
 * onDestroy.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.SleepHistoryCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.SleepLastCallback;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.home.measure.adapter.TemperatureAdapter;
import cn.com.veltara.bracelet.home.measure.fragment.SleepDayFragment;
import cn.com.veltara.bracelet.home.measure.fragment.SleepMonthFragment;
import cn.com.veltara.bracelet.home.measure.fragment.SleepWeekFragment;
import cn.com.veltara.bracelet.home.measure.model.TemperatureBean;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠
 */

public class HomeSleepActivity extends BaseActivity implements SleepLastCallback, SleepHistoryCallback {
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.sleep_grid)
    RecyclerView sleepGrid;
    /**
     * Day titles in display order. Index 3 is the one counted in times rather than hours. Both
     * initList and the receiver loop over this array's length and rely on this order.
     */
    private String[] sleepTitle = {"睡眠时长", "深度睡眠", "浅度睡眠", "清醒次数"};
    /**
     * Week titles, paired by index with sleepTitle; the week branch loops over sleepTitle.length
     * while reading this array, so both arrays must keep the same length.
     */
    private String[] sleepTitle2 = {"平均睡眠时长", "平均深度睡眠", "平均浅度睡眠", "平均清醒次数"};
    private TemperatureAdapter adapter;
    /**
     * Backing list handed to the adapter. The receiver clears and refills it in place, so the
     * adapter keeps seeing the same list object and only needs notifyDataSetChanged.
     */
    private List<TemperatureBean> items;

    /**
     * Created once in initFragment and reused on every tab switch, so showing a tab again reuses
     * the same fragment instance.
     */
    private Fragment fragment_day;
    private Fragment fragment_week;
    private Fragment fragment_month;
    private ReceiveBroadCast receiveBroadCast;
    private FragmentManager mFragmentManager;
    private long lastSyncDataTime; //上次同步数据的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToorBar();

        // The same receiver instance is unregistered in onDestroy. Only the day and week actions
        // are listened to, so switching to the month tab leaves the grid showing the last day or
        // week figures.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.sleep.week");
        filter.addAction("com.update.sleep.day");
        registerReceiver(receiveBroadCast, filter);

    }

    @Override
    protected void initView() {
        super.initView();
        initList();
        initViews();
        // The fragments must exist before syncStepData or the else branch passes fragment_day to
        // showFragment.
        initFragment();
        // When disconnected nothing is synced and the day fragment shows at once; when connected,
        // syncStepData decides whether it shows now or after the history callback.
        if (NewBTHelper.getInstance().isConnect()) {
            syncStepData();
        } else {
            showFragment(fragment_day, 0);

        }

    }

    private void syncStepData() {
        // With nothing stored, the default is seven days ago: 604800000 ms = 7 × 24 × 3600 × 1000.
        lastSyncDataTime = SPUtil.getLong(HomeSleepActivity.this,"lastSyncdataTimeSleep",System.currentTimeMillis()- 604800000L);
        //免得找之前没有的历史数据
        lastSyncDataTime = lastSyncDataTime<System.currentTimeMillis()-604800000L?System.currentTimeMillis()-604800000L:lastSyncDataTime;
        // The start time has just been clamped, so it is never earlier than seven days before now;
        // for example, a stored time ten days old becomes exactly seven days ago. The reply
        // arrives in onLastSleep.
        NewBTHelper.getInstance().getLastSleep(lastSyncDataTime, this);
        // The key is read again with default 0 to tell a first sync from a later one. With a
        // stored time, the day fragment shows immediately; otherwise a blocking dialog stays up
        // until onHistoryDetailedSleep dismisses it.
        if (SPUtil.getLong(HomeSleepActivity.this,"lastSyncdataTimeSleep",0L)>0){
            showFragment(fragment_day, 0);
        }else{
            LoadingDialog.showBlackDialog(HomeSleepActivity.this,"正在同步历史数据，请稍后...");
        }
    }

    private void initList() {

        // Two columns, so the four items lay out as two rows of two.
        sleepGrid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        items = new ArrayList<>();
        for (int i = 0; i < sleepTitle.length; i++) {
            TemperatureBean item = new TemperatureBean();
            // Every figure starts at 0 until a day or week broadcast arrives.
            item.setNum(String.valueOf(0));
            item.setTitle(sleepTitle[i]);
            item.setUnit(i == 3 ? "次" : "时");
            item.setItemType(2);
            items.add(item);
        }

        adapter = new TemperatureAdapter(R.layout.item_sleep_layout, items);
        sleepGrid.setAdapter(adapter);
    }

    private void initViews() {

        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * 初始化 fragment
     */
    private void initFragment() {
        fragment_day = new SleepDayFragment();
        fragment_week = new SleepWeekFragment();
        fragment_month = new SleepMonthFragment();
    }

    /**
     * 切换fragment
     *
     * @param fragment
     * @param position index
     */
    private void showFragment(Fragment fragment, int position) {
        // Replace removes whatever fragment currently sits in R.id.content before adding the given
        // one.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);

        // commitAllowingStateLoss lets this run from a Bluetooth callback even after the activity
        // state has been saved, where commit would throw IllegalStateException; the change may
        // then be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_home_sleep);
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        healthyToolbar.setBackgroundColor(-9940777);
        setSupportActionBar(healthyToolbar);
        healthyTitle.setText(R.string.home_mode_sleep);

        // getSupportActionBar returns the toolbar-backed bar here because setSupportActionBar was
        // just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //不显示右侧文字
        healthyNext.setText("");
    }

    @Override
    public void onLastSleep(boolean isHaveAccept) {
        // Second step of the sync chain. isHaveAccept is not checked, so the history request
        // follows every last-sleep reply.
        NewBTHelper.getInstance().getSleepHistory(this, getApplicationContext());
    }

    @Override
    public void onHistoryDetailedSleep(ArrayList<Long> datas, ArrayList<Integer> states) {
        // End of the sync chain. The day fragment is shown, the dialog from a first sync is
        // closed, and the broadcast tells the fragments to reload.
        showFragment(fragment_day, 0);
        if (LoadingDialog.isShowLoding()){
            LoadingDialog.dismiss();
        }
        sendBroadcast(new Intent("com.update.fragment.ui"));
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.update.sleep.day")) {
                //睡眠-日
                int time = intent.getExtras().getInt("sleepAverage", 0);
                int deep = intent.getExtras().getInt("sleepDeep", 0);
                int shallow = intent.getExtras().getInt("sleepShallow", 0);
                int awake = intent.getExtras().getInt("sleepClear", 0);
                // All four items are rebuilt rather than edited, so the titles, units and item
                // type are set again each time; a missing extra reads as 0.
                items.clear();
                for (int i = 0; i < sleepTitle.length; i++) {
                    TemperatureBean item = new TemperatureBean();
                    if (i == 0) {
                        item.setUnit("时");
                        item.setNum(String.valueOf(time));
                    } else if (i == 1) {
                        item.setNum(String.valueOf(deep));
                        item.setUnit("时");
                    } else if (i == 2) {
                        item.setNum(String.valueOf(shallow));
                        item.setUnit("时");
                    } else if (i == 3) {
                        item.setNum(String.valueOf(awake));
                        item.setUnit("次");
                    }
                    // The day view keeps the plain titles.
                    item.setTitle(sleepTitle[i]);
                    item.setItemType(2);
                    items.add(item);
                }
                adapter.notifyDataSetChanged();
            } else if (intent.getAction().equals("com.update.sleep.week")) {
                //睡眠-周
                int time = intent.getExtras().getInt("sleepAverage", 0);
                int deep = intent.getExtras().getInt("sleepDeep", 0);
                int shallow = intent.getExtras().getInt("sleepShallow", 0);
                // The week awake count is read as a float, so a value of 3 shows as "3.0", while
                // the day branch shows an integer.
                float awake = intent.getExtras().getFloat("sleepClear", 0);
                items.clear();
                for (int i = 0; i < sleepTitle.length; i++) {
                    TemperatureBean item = new TemperatureBean();
                    if (i == 0) {
                        item.setUnit("时");
                        item.setNum(String.valueOf(time));
                    } else if (i == 1) {
                        item.setNum(String.valueOf(deep));
                        item.setUnit("时");
                    } else if (i == 2) {
                        item.setNum(String.valueOf(shallow));
                        item.setUnit("时");
                    } else if (i == 3) {
                        item.setNum(String.valueOf(awake));
                        item.setUnit("次");
                    }
                    // The week view uses the average titles from sleepTitle2.
                    item.setTitle(sleepTitle2[i]);
                    item.setItemType(2);
                    items.add(item);
                }
                adapter.notifyDataSetChanged();

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Dismissing here keeps the loading dialog from
        // outliving the activity if it closes mid-sync.
        unregisterReceiver(receiveBroadCast);
        LoadingDialog.dismiss();
    }

    @OnClick({R.id.sleep_day, R.id.sleep_week, R.id.sleep_month})
    public void onViewClicked(View view) {
        // Each tab only swaps the content container; the grid keeps its figures until a matching
        // broadcast arrives.
        switch (view.getId()) {
            case R.id.sleep_day:
                showFragment(fragment_day, 0);
                break;
            case R.id.sleep_week:
                showFragment(fragment_week, 1);
                break;
            case R.id.sleep_month:
                showFragment(fragment_month, 2);
                break;
        }
    }
}
