/*
 * Shows live body-temperature readings from the bracelet. While the screen is resumed it asks the
 * shared Bluetooth helper for temperature with itself as the callback, and on pause it stops the
 * stream and clears the callback. Each reading is wrapped in a TempModel and posted to a Handler,
 * which shows it as the current value and puts it first in the list shown by the RecyclerView.
 * Views come from the layout set in setContentLayout and are set up in initView, while the toolbar
 * is set up after super.onCreate returns.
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
import cn.com.veltara.bracelet.common.bluetooth.callback.TemperatureCallback;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.home.measure.adapter.TempInfoAdapter;
import cn.com.veltara.bracelet.home.measure.model.TempModel;
import cn.com.veltara.bracelet.home.measure.view.MeasureBackView;
import cn.com.veltara.bracelet.me.healthy.views.FullyLinearLayoutManager;

import java.util.ArrayList;

public class TemperatureActivity extends BaseActivity implements TemperatureCallback {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.recycler_temperature)
    RecyclerView mRvTemperature;
    @BindView(R.id.measure_out_circle)
    MeasureBackView measureOutCircle;
    @BindView(R.id.tv_current_temp)
    TextView mTvCurrentTemp;
    /**
     * Adapter and list are created together in initViews and share the same ArrayList, which the
     * Handler later adds to.
     */
    private TempInfoAdapter adapter;
    private ArrayList<TempModel> items;
    /**
     * Overwritten on every reading; each posted message holds its own object, so earlier readings
     * still waiting in the queue are unaffected.
     */
    private TempModel models;

    /**
     * Reading callbacks only store the value and post here, so views are updated on the Handler's
     * thread. Each message carries the reading it was posted for in msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TempModel model = (TempModel) msg.obj;
            // Shows the raw float, so a reading such as 36.5 appears as "36.5" with no rounding or
            // unit.
            mTvCurrentTemp.setText(String.valueOf(model.getTempCount()));
            // Inserting at index 0 keeps the newest reading at the top, and notifyDataSetChanged
            // redraws the whole list after each reading.
            items.add(0, model);
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the bound toolbar and title views, so it relies on super.onCreate having already
        // set the layout and bound them.
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_layout_temperature);
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        setSupportActionBar(healthyToolbar);
        healthyTitle.setText("体温测量");
        healthyNext.setText("");
        // Safe to call only after setSupportActionBar above, which is what makes the action bar
        // non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private Animation rotate;
    @Override
    protected void initView() {
        super.initView();
        //绘制动画
        initViews();
    }

    private void initViews() {
        // The linear interpolator keeps the outer circle spinning at a constant speed instead of
        // easing at the ends of each cycle.
        rotate= AnimationUtils.loadAnimation(this, R.anim.home_measure_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);
        measureOutCircle.startAnimation(rotate);
        mRvTemperature.setLayoutManager(new FullyLinearLayoutManager(this));
        mRvTemperature.addItemDecoration(new CommonDivider(this));
        // Must run before onResume starts readings, since the Handler adds to this list and
        // notifies this adapter.
        items = new ArrayList<>();
        adapter = new TempInfoAdapter(R.layout.item_temp_infos, items);
        mRvTemperature.setAdapter(adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause: readings flow only while the screen is in the foreground.
        NewBTHelper.getInstance().getTemperature(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both calls are needed: the stream is closed on the device side and the callback is
        // dropped so no further readings reach this activity.
        NewBTHelper.getInstance().closeTemperature(this);
        NewBTHelper.getInstance().setTemperatureCallback(null);
    }

    @Override
    public void onRealtimeTemperature(float tempearyure) {

        Log.d("", "zhm,获得实时体温:" + tempearyure + ",size:" + items.size());
        models = new TempModel();
        models.setTempCount(tempearyure);
        models.setTimeInMillis(System.currentTimeMillis());
        // The what code 0 is not read; handleMessage uses only msg.obj.
        mHandler.sendMessage(mHandler.obtainMessage(0, models));

    }

    @Override
    public void onHistoryTemperature(ArrayList<Long> dailyTime, ArrayList<Float> values) {

    }
}
