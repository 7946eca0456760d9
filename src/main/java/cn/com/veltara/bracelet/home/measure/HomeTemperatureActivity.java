/*
 * Shows the temperature screen: a two-column grid of four summary tiles above a day, week or month
 * chart fragment placed in R.id.content. initView builds the grid with zero placeholders, creates
 * the fragment manager and the three fragments, then checks the bracelet. If it is not connected,
 * the day view is shown at once. If it is connected, a sync runs through getLastTemp, onLastTemp,
 * getTempHistory and onHistoryTemp, and the day view is shown right away or, on a first sync, once
 * history arrives. A receiver registered in onCreate for "com.update.temp" refills the shared
 * items list from broadcast extras and refreshes the adapter; onDestroy unregisters it.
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
import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.TempHistoryCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.TempLastCallback;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.home.measure.adapter.TemperatureAdapter;
import cn.com.veltara.bracelet.home.measure.fragment.TempDayFragment;
import cn.com.veltara.bracelet.home.measure.fragment.TempMonthFragment;
import cn.com.veltara.bracelet.home.measure.fragment.TempWeekFragment;
import cn.com.veltara.bracelet.home.measure.model.TemperatureBean;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeTemperatureActivity extends BaseActivity implements TempLastCallback, TempHistoryCallback {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.tem_day)
    RadioButton temDay;
    @BindView(R.id.tem_week)
    RadioButton temWeek;
    @BindView(R.id.tem_month)
    RadioButton temMonth;
    @BindView(R.id.temperature_grid)
    RecyclerView temperatureGrid;

    /**
     * The three fragments are created once in initFragment and reused by showFragment. They, and
     * mFragmentManager, must exist before any showFragment call, which is why initView builds them
     * first.
     */
    private Fragment fragment_day, fragment_week, fragment_month;
    private FragmentManager mFragmentManager;
    /**
     * items is the list handed to the adapter in initList. The receiver clears and refills this
     * same instance rather than assigning a new list, then notifies the adapter.
     */
    private List<TemperatureBean> items;
    private TemperatureAdapter adapter;

    /**
     * These four string ids give the tile titles, and their count sets how many tiles initList and
     * the receiver build. The receiver maps index 0 to the average, 1 to the maximum, 2 to the
     * minimum and 3 to the sleep value.
     */
    private int[] temperaTitle = {R.string.temperature_title1, R.string.temperature_title2,
            R.string.temperature_title3, R.string.temperature_title4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToorBar();
        // Registered here and unregistered in onDestroy, so broadcasts update the grid only while
        // this activity exists.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.temp");
        registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_home_temperature);
    }

    // 设置titleBar控件和监听事件
    private void initToorBar() {
        healthyToolbar.setTitle("");
        setSupportActionBar(healthyToolbar);
        healthyTitle.setText(R.string.home_mode_temperature);
        // 让左侧图标可见，同时成为按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        // Order matters: initList creates items and adapter, initViews sets mFragmentManager, and
        // initFragment creates the fragments; both showFragment and the sync path rely on all
        // three.
        initList();
        initViews();
        initFragment();
        // Without a connection no sync is attempted and the day fragment is shown directly.
        if (NewBTHelper.getInstance().isConnect()) {
            syncStepData();
        } else {
            showFragment(fragment_day, 0);
        }
    }

    private void initViews() {
        mFragmentManager = getSupportFragmentManager();
    }

    private ReceiveBroadCast receiveBroadCast;
    /**
     * Start of the window passed to getLastTemp, in epoch milliseconds.
     */
    private long lastSyncDataTime;


    private void syncStepData() {
        // 获取最后一次同步数据的时间
        lastSyncDataTime = SPUtil.getLong(this, "lastSyncdataTimeTemp", System.currentTimeMillis() - 604800000L);

        // 最多只同步最近七天的数据
        lastSyncDataTime = lastSyncDataTime > System.currentTimeMillis() - 604800000L ? lastSyncDataTime : System.currentTimeMillis() - 604800000L;


        NewBTHelper.getInstance().getLastTemp(lastSyncDataTime, this);

        // A second read with default 0 tells a stored key apart from a missing one. With a stored
        // time, the day chart is shown immediately. Otherwise a loading dialog covers the first
        // sync until onHistoryTemp dismisses it.
        if (SPUtil.getLong(this, "lastSyncdataTimeTemp", 0L) > 0L) {
            showFragment(fragment_day, 0);
        } else {
            LoadingDialog.showBlackDialog(this, "正在同步历史数据，请稍后...");
        }
    }

    // 获取到最后一条数据后，再获取历史数据
    @Override
    public void onLastTemp(boolean hasTemp) {
        // hasTemp is not consulted, so the history request follows whether or not a latest reading
        // came back.
        NewBTHelper.getInstance().getTempHistory(this, getApplicationContext());
    }

    @Override
    public void onHistoryTemp(ArrayList<Long> timeList, ArrayList<Float> tempList) {
        // The returned lists are not read here. The callback dismisses the dialog, shows the day
        // fragment and broadcasts "com.update.fragment.ui", leaving any listener for that action
        // to reload its data.
        LoadingDialog.dismiss();
        showFragment(fragment_day, 0);
        sendBroadcast(new Intent("com.update.fragment.ui"));
    }


    private void initList() {
        // Two columns with four tiles give a two-by-two grid.
        temperatureGrid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        items = new ArrayList<>();
        for (int i = 0; i < temperaTitle.length; i++) {
            TemperatureBean bean = new TemperatureBean();
            // Each tile starts at "0" with item type 0 until a "com.update.temp" broadcast
            // replaces the list contents.
            bean.setNum(String.valueOf(0));
            bean.setTitle(getString(temperaTitle[i]));
            bean.setUnit(getString(R.string.temperature_company));
            bean.setItemType(0);
            items.add(bean);
        }

        adapter = new TemperatureAdapter(R.layout.item_tempera, items);
        temperatureGrid.setAdapter(adapter);
    }


    // 按钮点击事件
    @OnClick({R.id.tem_day, R.id.tem_week, R.id.tem_month, R.id.healthy_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 时
            case R.id.tem_day:
                // Each button reuses its own fragment instance, so switching back and forth shows
                // the same fragments rather than new ones.
                showFragment(fragment_day, 0);
                break;
            // 周
            case R.id.tem_week:
                showFragment(fragment_week, 1);
                break;
            // 月
            case R.id.tem_month:
                showFragment(fragment_month, 2);
                break;
            // 测量
            case R.id.healthy_next:
                // The toolbar's right-hand text opens the live measurement screen; this activity
                // is not finished and stays underneath it.
                startActivity(new Intent(this, TemperatureActivity.class));
                break;
            default:
                break;
        }
    }

    // 初始化三个Fragment
    private void initFragment() {
        fragment_day = new TempDayFragment();
        fragment_week = new TempWeekFragment();
        fragment_month = new TempMonthFragment();
    }

    // 切换显示的Fragment
    private void showFragment(Fragment f, int name) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The same fragment instances are reused. replace swaps out whatever is in R.id.content,
        // and commitAllowingStateLoss applies the change asynchronously, even after state was saved.
        transaction.replace(R.id.content, f);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The dialog is dismissed too, in case a first
        // sync never reached onHistoryTemp.
        unregisterReceiver(receiveBroadCast);
        LoadingDialog.dismiss();
    }

    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing keys fall back to zero, and the sleep value is read as an int from the
            // "sleepHeart" key. Example: TempAverage 36.456 becomes "36.46" through %.2f, while
            // TempMax 37.2f becomes "37.2".
            double TempAverage = intent.getExtras().getDouble("TempAverage", 0.0);
            float TempMax = intent.getExtras().getFloat("TempMax", 0);
            float TempLow = intent.getExtras().getFloat("TempLow", 0);
            int sleepTemp = intent.getExtras().getInt("sleepHeart", 0);
            items.clear();
            for (int i = 0; i < temperaTitle.length; i++) {
                TemperatureBean bean = new TemperatureBean();
                if (i == 0) {
                    bean.setNum(String.format("%.2f", TempAverage));
                } else if (i == 1) {
                    bean.setNum(String.valueOf(TempMax));
                } else if (i == 2) {
                    bean.setNum(String.valueOf(TempLow));
                } else if (i == 3) {
                    // A sleep value of 0 counts as absent, and the tile shows the formatted
                    // average instead; for example, sleepHeart 0 with an average of 36.5 gives
                    // "36.50".
                    if (sleepTemp == 0) {
                        bean.setNum(String.format("%.2f", TempAverage));
                    } else {
                        bean.setNum(String.valueOf(sleepTemp));
                    }
                }
                bean.setTitle(getString(temperaTitle[i]));
                bean.setUnit(getString(R.string.temperature_company));
                bean.setItemType(0);
                items.add(bean);
            }
            // The list refilled above is the one passed to the adapter's constructor; the notify
            // call asks the grid to redraw from it.
            adapter.notifyDataSetChanged();
        }
    }


}
