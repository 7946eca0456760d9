/*
 * Shows live heart-rate readings from the bracelet while this screen is in the foreground.
 * onResume registers the activity as the heart-data callback on the shared NewBTHelper and starts
 * measuring, and onPause stops measuring and clears the callback, so readings only arrive between
 * those two calls. Each accepted reading becomes a HeartModel stamped with the current time and is
 * posted to a Handler. The Handler shows the value as the current rate and inserts it at the top
 * of the list. The outer circle's rotation starts once, when the views are set up.
 */
package cn.com.veltara.bracelet.home.measure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTHeartDataCallBack;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.home.measure.adapter.HeartInfoAdapter;
import cn.com.veltara.bracelet.home.measure.model.HeartModel;
import cn.com.veltara.bracelet.home.measure.view.MeasureBackView;
import cn.com.veltara.bracelet.me.healthy.views.FullyLinearLayoutManager;

import java.util.ArrayList;

public class HeartRateActivity extends BaseActivity implements BTHeartDataCallBack {


    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;

    @BindView(R.id.recycler_temperature)
    RecyclerView mRvTemperature;

    @BindView(R.id.tv_current_temp)
    TextView mTvCurrentHeartRate;
    @BindView(R.id.measure_out_circle)
    MeasureBackView measureOutCircle;
    /**
     * Backing list shared with the adapter, newest reading first; it grows with every accepted
     * reading, and nothing here removes entries.
     */
    private ArrayList<HeartModel> items;
    private HeartInfoAdapter adapter;
    private Animation rotate;
    private HeartModel models;//实时修改单个数据
    /**
     * Created with the no-argument constructor while the activity is constructed, so it runs on
     * the UI thread's looper; that is why handleMessage can touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Uses the model carried by the message, as it was when the message was sent.
            HeartModel model = (HeartModel) msg.obj;
            mTvCurrentHeartRate.setText(String.valueOf(model.getHeartCount()));
            //add头插 单条插入RV
            items.add(0, model);
            // Refreshes every visible row, not just the inserted one.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, because the toolbar calls dereference the @BindView
        // fields, which have to be set by then.
        initToorBar();

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_layout_heartrate);
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        setSupportActionBar(healthyToolbar);
        healthyToolbar.setBackgroundResource(R.color.nullColor);
        healthyTitle.setText("心率测量");
        healthyNext.setText("");
        // getSupportActionBar only returns the toolbar after setSupportActionBar above, so these
        // two steps cannot swap.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置返回按钮的监听
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        initViews();
    }

    private void initViews() {
        rotate = AnimationUtils.loadAnimation(this, R.anim.home_measure_rotate);
        LinearInterpolator lir = new LinearInterpolator(); // 线性渐变
        rotate.setInterpolator(lir);
        // Started once here and never stopped in this class; it is not tied to whether readings
        // are arriving.
        measureOutCircle.startAnimation(rotate);
        //初始化
        mRvTemperature.setLayoutManager(new FullyLinearLayoutManager(this));
        mRvTemperature.addItemDecoration(new CommonDivider(this));
        // The Handler's insert depends on this list existing, so initView must have run before the
        // first reading is posted.
        items = new ArrayList<>();
        adapter = new HeartInfoAdapter(R.layout.item_temp_infos, items);
        mRvTemperature.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is registered before measuring starts, and onPause undoes the two steps in
        // reverse order.
        NewBTHelper.getInstance().setBtHeartDataCallBack(this);
        NewBTHelper.getInstance().startGetHeartRate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NewBTHelper.getInstance().closeGetHeartRate();
        NewBTHelper.getInstance().setBtHeartDataCallBack(null);
    }

    @Override
    public void btHeartData(byte[] packets) {

    }

    @Override
    public void onRealtimeHearts(int i) {
        Log.d("", "lxp,heart:" + i);
        // Only values below 0xfe pass. For example, 72 is shown, while 254 and 255 are skipped
        // without updating the screen.
        if (i < 0xfe) {
            models = new HeartModel();
            models.setHeartCount(i);

            models.setTimeInMillis(System.currentTimeMillis());
            // Each message carries its own new HeartModel, so a later reading cannot overwrite one
            // still waiting in the queue.
            mHandler.sendMessage(mHandler.obtainMessage(0, models));
        }
    }

    @Override
    public void onHistoryHeart(ArrayList<Long> arrClock, ArrayList<Integer> heartCounts) {

    }
}
