/*
 * Shows a step summary screen with three circular gauges for steps, distance and calories. Below
 * them are a one-row list holding the daily step target and a container for the day, week or month
 * step fragments. Syncing follows a two-step chain: a last-sports request whose callback requests
 * history, after which the day fragment is shown and fragments are told to refresh. Gauge values
 * arrive through a receiver for the day and week actions and are kept in fields. Changing the
 * target in the picker can then redraw the gauges against the new target. The receiver lives from
 * onCreate to onDestroy.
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
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.SportsHistoryCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.SportsLastCallback;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;
import cn.com.veltara.bracelet.home.measure.adapter.StepAdapter;
import cn.com.veltara.bracelet.home.measure.fragment.StepDayFragment;
import cn.com.veltara.bracelet.home.measure.fragment.StepMonthFragment;
import cn.com.veltara.bracelet.home.measure.fragment.StepWeekFragment;
import cn.com.veltara.bracelet.home.measure.view.CircleProgressView;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.healthy.views.FullyLinearLayoutManager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 计步
 */

public class HomeStepActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SportsHistoryCallback, SportsLastCallback, View.OnClickListener {
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.mileage_circle)
    CircleProgressView mileageCircle;
    @BindView(R.id.steps_circle)
    CircleProgressView stepsCircle;
    @BindView(R.id.calorie_circle)
    CircleProgressView calorieCircle;
    @BindView(R.id.step_list)
    RecyclerView stepList;
    @BindView(R.id.step_day)
    RadioButton stepDay;
    @BindView(R.id.step_week)
    RadioButton stepWeek;
    @BindView(R.id.step_month)
    RadioButton stepMonth;
    /**
     * Gauge colors indexed 0 for steps, 1 for mileage and 2 for calories, matching the setValue
     * calls.
     */
    String[] circleColor = {"#f07b36", "#4f8fff", "#f2bf3f"};
    /**
     * Paired by index with icons. One entry gives one list row, the target row at position 0 that
     * onItemClick handles.
     */
    private int[] titles = {R.string.steps_aim};
    private int[] icons = {R.mipmap.foot_target,};
    private StepAdapter adapter;
    private List<CommonListItem> items;
    @BindView(R.id.step_scroll)
    ScrollView stepScroll;
    private FragmentManager mFragmentManager;

    private Fragment fragment_day;
    private Fragment fragment_week;
    private Fragment fragment_month;
    @BindView(R.id.tv_step)
    TextView mTvStep;
    @BindView(R.id.tv_km)
    TextView mTvKm;
    @BindView(R.id.tv_c)
    TextView mTvC;

    /**
     * Gauge sweep in degrees, computed as step / target × 360 and shared by all three gauges.
     */
    private float progress;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Last values from the receiver. modifyStep reuses them to redraw the gauges against a new
     * target without waiting for another broadcast.
     */
    private int step;
    private float km;
    private float calorie;

    /**
     * Start time for the last-sports request, computed in syncStepData.
     */
    private long lastSyncDataTime; //上次同步数据的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToorBar();
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.update.step.day");
        filter.addAction("com.update.step.week");
        registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_home_step);
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        healthyToolbar.setBackgroundResource(R.color.nullColor);
        setSupportActionBar(healthyToolbar);
        healthyTitle.setText(R.string.home_mode_steps);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeStepActivity.this.finish();
            }
        });
        //不显示右侧文字
        healthyNext.setText("");
    }

    @Override
    protected void initView() {
        super.initView();
        initList();
        initViews();
        initFragment();
        // When disconnected, the day fragment shows at once; when connected, syncStepData decides
        // whether it shows now or after the history callback.
        if (NewBTHelper.getInstance().isConnect()) {
            syncStepData();
        } else {
            showFragment(fragment_day, 0);

        }

    }

    private void initViews() {

        // The tabs are wired by hand to this activity's onClick.
        stepDay.setOnClickListener(this);
        stepWeek.setOnClickListener(this);
        stepMonth.setOnClickListener(this);
        mFragmentManager = getSupportFragmentManager();
    }

    private void syncStepData() {
        // With nothing stored, the default is seven days ago. This key differs from the sleep
        // screen's key, so each screen tracks its own sync time.
        lastSyncDataTime = SPUtil.getLong(HomeStepActivity.this, "lastSyncdataTime", System.currentTimeMillis() - 604800000L);
        //免得找之前没有的历史数据
        lastSyncDataTime = lastSyncDataTime < System.currentTimeMillis() - 604800000L ? System.currentTimeMillis() - 604800000L : lastSyncDataTime;
        // The start has been clamped to at most seven days back; the reply comes in onLastSprots.
        NewBTHelper.getInstance().getLastSports(lastSyncDataTime, this);
        // A stored time means an earlier sync, so the day fragment shows now; with none, a
        // blocking dialog waits for onHistorySprots.
        if (SPUtil.getLong(HomeStepActivity.this, "lastSyncdataTime", 0L) > 0) {
            showFragment(fragment_day, 0);
        } else {
            LoadingDialog.showBlackDialog(HomeStepActivity.this, "正在同步历史数据，请稍后...");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting runs the scroll after the pending layout pass, so the view returns to the top
        // with its list and fragment already laid out.
        stepScroll.post(new Runnable() {
            @Override
            public void run() {
                stepScroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }

    @Override
    public void onHistorySprots(ArrayList<Long> datas, ArrayList<Integer> steps) {
        // Dismisses without checking whether the dialog is showing. Then the day fragment is shown
        // and the broadcast tells fragments to reload.
        LoadingDialog.dismiss();
        showFragment(fragment_day, 0);
        sendBroadcast(new Intent("com.update.fragment.ui"));
    }

    @Override
    public void onLastSprots(boolean isHaveAccept) {
        // isHaveAccept is not checked, so the history request follows every last-sports reply.
        NewBTHelper.getInstance().getSportsHistory(HomeStepActivity.this, getApplicationContext());
    }

    private void initList() {
        stepList.setLayoutManager(new FullyLinearLayoutManager(HomeStepActivity.this));
        stepList.addItemDecoration(new CommonDivider(HomeStepActivity.this));
        items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CommonListItem item = new CommonListItem();
            item.setValue(titles[i]);
            item.setIcon(icons[i]);
            // The detail starts as the stored target as a bare number, or 0 when no target is
            // saved.
            item.setDetail(String.valueOf(SPUtil.getInt(HomeStepActivity.this, "StepTarget", 0)));
            items.add(item);
        }
        adapter = new StepAdapter(R.layout.item_person_infos, items);
        // The footer sits below the target row; it is inflated with a null parent.
        View foot = LayoutInflater.from(this).inflate(R.layout.step_foot, null);
        adapter.setOnItemClickListener(this);
        adapter.addFooterView(foot);
        stepList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only position 0, the target row, opens the picker; other positions do nothing.
        switch (position) {
            case 0:
                modifyStep();
                break;
            default:
                break;
        }
    }

    //修改步数目标
    private void modifyStep() {
        final List<Integer> heights = new ArrayList<>();
        // The choices run 100, 200, … 99900, which is 999 entries. Index n stands for (n + 1) ×
        // 100 steps, so no choice is zero.
        for (int i = 100; i < 100000; i += 100) {
            heights.add(i);
        }

        // If no index was stored, the picker opens at index 70, which is 7100 steps. Tapping
        // outside does not close it.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(HomeStepActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Both the picker index and the step value are stored. The index reselects the
                // choice next time; the value is read by initList and the receiver.
                SPUtil.putInt(HomeStepActivity.this, "dayStepTarget", options1);
                SPUtil.putInt(HomeStepActivity.this, "StepTarget", heights.get(options1));
                // Example: 3550 steps against a target of 7100 gives 0.5 × 360 = 180 degrees. The
                // distance and calorie gauges reuse the same step ratio.
                progress = (float) step / heights.get(options1) * 360;
                stepsCircle.setValue(progress, String.valueOf(step), circleColor[0]);
                mileageCircle.setValue(progress, String.valueOf(km), circleColor[1]);
                calorieCircle.setValue(progress, String.valueOf(calorie), circleColor[2]);
                // Unlike the bare number set in initList, the detail now ends with the step unit.
                items.get(0).setDetail(heights.get(options1) + "步");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setTitleColor(0xff333333)//标题文字颜色
                .setSubmitColor(0xff508dff)//确定按钮文字颜色
                .setCancelColor(0xff666666)//取消按钮文字颜色
                .setTitleBgColor(0xfff2f2f2)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setTextColorCenter(0xff333333)//设置选中项文字颜色
                .setTextColorOut(0xff676767)
                .setLabels("步", "步", "步")
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(SPUtil.getInt(HomeStepActivity.this, "dayStepTarget", 70))
                .setOutSideCancelable(false)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The option list is set after build; the index passed to the callback points into this
        // same list.
        pvOptions.setPicker(heights);
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        // Each tab only replaces the content fragment; the gauges keep their values until a
        // matching broadcast.
        switch (v.getId()) {
            case R.id.step_day:
                showFragment(fragment_day, 0);
                break;
            case R.id.step_week:
                showFragment(fragment_week, 2);
                break;
            case R.id.step_month:
                showFragment(fragment_month, 1);
                break;
        }
    }

    /**
     * 切换fragment
     *
     * @param fragment
     * @param position index
     */
    private void showFragment(Fragment fragment, int position) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 初始化 fragment
     */
    private void initFragment() {
        fragment_day = new StepDayFragment();
        fragment_week = new StepWeekFragment();
        fragment_month = new StepMonthFragment();
    }

    /**
     * List1 中存在 list2 没有的内容
     *
     * @param list1
     * @param list2
     * @return
     */
    public static ArrayList<Long> getDiffTime(List<Long> list1, List<Long> list2) {
        // Keeps list1's order and its duplicates: for example, list1 [1, 2, 2, 3] and list2 [2]
        // give [1, 3]. contains compares Long values with equals, so values match by value, not by
        // identity. Each call scans list2, so the cost grows with the size of list1 times the size
        // of list2.
        ArrayList<Long> diff = new ArrayList<>();
        for (Long aList1 : list1) {
            if (!list2.contains(aList1)) {
                diff.add(aList1);
            }
        }
        return diff;
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the captions differ between day and week; the values below are read the same
            // way for both.
            if (intent.getAction().equals("com.update.step.day")) {
                mTvStep.setText("总步数");
                mTvKm.setText("日里程");
                mTvC.setText("卡路里");
            } else if (intent.getAction().equals("com.update.step.week")) {
                mTvStep.setText("日均步数");
                mTvKm.setText("日均里程");
                mTvC.setText("日均路里");
            }
            // Missing extras read as 0. Distance and calories arrive as strings, and Float.valueOf
            // throws NumberFormatException on text that is not a number.
            step = intent.getExtras().getInt("stepCount", 0);
            km = Float.valueOf(intent.getExtras().getString("kmCount", "0"));
            calorie = Float.valueOf(intent.getExtras().getString("cCount", "0"));
            int StepTarget = SPUtil.getInt(HomeStepActivity.this, "StepTarget", 0);
            // A target of 0, meaning none is set, gives an empty gauge instead of dividing by
            // zero. Once steps pass the target, the sweep goes beyond 360.
            progress = StepTarget > 0 ? (float) step / StepTarget * 360 : 0;
            stepsCircle.setValue(progress, String.valueOf(step), circleColor[0]);
            mileageCircle.setValue(progress, String.valueOf(km), circleColor[1]);
            calorieCircle.setValue(progress, String.valueOf(calorie), circleColor[2]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Dismissing the dialog keeps it from outliving
        // the activity if it closes mid-sync.
        unregisterReceiver(receiveBroadCast);
        LoadingDialog.dismiss();

    }
}
