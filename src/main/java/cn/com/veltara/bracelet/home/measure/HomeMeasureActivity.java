/*
 * Runs one health measurement on the bracelet and shows the results in a grid of four cells. A
 * measurement starts from initView and again when the circle is tapped. isMeasureing blocks a
 * second start while one is running, and the outer circle spins during the run. The Bluetooth
 * results arrive in a chain: onRealAllHealthData fills model and then asks for the temperature,
 * and onRealtimeTemperature stores that reading, closes the temperature read and posts to
 * mHandler. mHandler stops the spin, stamps the time and rebuilds the cells in the order set by
 * the paired title and unit arrays.
 */
package cn.com.veltara.bracelet.home.measure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTRealtimeCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.TemperatureCallback;
import cn.com.veltara.bracelet.home.measure.adapter.TemperatureAdapter;
import cn.com.veltara.bracelet.home.measure.model.AllHealthModel;
import cn.com.veltara.bracelet.home.measure.model.TemperatureBean;
import cn.com.veltara.bracelet.home.measure.view.MeasureBackView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Only onRealAllHealthData and the one-argument onRealtimeTemperature feed the screen; the other
 * callback methods have empty bodies.
 */
public class HomeMeasureActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BTRealtimeCallback, TemperatureCallback {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.measure_out_circle)
    MeasureBackView measureOutCircle;
    @BindView(R.id.measure_grid)
    RecyclerView measureGrid;
    @BindView(R.id.tv_last)
    TextView mTvLast;

    /**
     * Loaded once in initView and shared by both start paths.
     */
    private Animation rotate;
    private TemperatureAdapter adapter;
    /**
     * The adapter was built over this list, and the handler refills this same list in place before
     * calling notifyDataSetChanged.
     */
    private List<TemperatureBean> items;
    //全部的健康数据
    private AllHealthModel model;
    //体温独立获取
    private float tempMeasure;

    /**
     * Paired by index with temperaTitle, and both arrays have four entries. The handler fills
     * index 0 with heart, 1 with blood pressure, 2 with oxygen and 3 with temperature.
     */
    private int[] unit = {R.string.measure_unit1, R.string.measure_unit2, R.string.measure_unit3, R.string.measure_unit4};

    private int[] temperaTitle = {R.string.measure_title1, R.string.measure_title2, R.string.measure_title3, R.string.measure_title4};

    /**
     * Set when a request starts and cleared only in mHandler once a temperature arrives; onDestroy
     * also reads it.
     */
    private boolean isMeasureing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // Must come after bind, because it uses the toolbar and title fields that bind fills in.
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_home_measure);
    }

    private void initToorBar() {

        // The toolbar's own title is blanked so that only healthyTitle shows the screen name.
        healthyToolbar.setTitle("");
        setSupportActionBar(healthyToolbar);
        healthyToolbar.setBackgroundResource(R.color.nullColor);
        healthyTitle.setText(R.string.home_mode_measure);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        healthyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        healthyNext.setText("");
    }

    @Override
    protected void initView() {
        super.initView();
        rotate = AnimationUtils.loadAnimation(this, R.anim.home_measure_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);
        initList();
        // The guard keeps a second request from starting while one is in flight.
        if (!isMeasureing) {
            isMeasureing = true;
            measureOutCircle.startAnimation(rotate);
            // The result comes back in onRealAllHealthData, which starts the temperature step.
            NewBTHelper.getInstance().getRealAllHealthData(HomeMeasureActivity.this);
        }

    }

    @OnClick(R.id.measure_circle)
    public void onViewClicked() {
        if (!isMeasureing) {
            isMeasureing = true;
            // The status text is set only on a manual start; the automatic start in initView
            // leaves it as it is.
            mTvLast.setText("开始测量，请稍后...");
            measureOutCircle.startAnimation(rotate);
            NewBTHelper.getInstance().getRealAllHealthData(HomeMeasureActivity.this);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void initList() {
        // Two vertical columns lay the four cells out as two rows of two.
        measureGrid.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        items = new ArrayList<>();
        adapter = new TemperatureAdapter(R.layout.item_tempera, items);

        for (int i = 0; i < temperaTitle.length; i++) {
            TemperatureBean bean = new TemperatureBean();
            // "--" stands in for each value until the first result arrives.
            bean.setNum("--");
            bean.setTitle(getString(temperaTitle[i]));
            bean.setUnit(getString(unit[i]));
            items.add(bean);
        }

        measureGrid.setAdapter(adapter);

    }


    //测量时异常返回栈了。手动关闭测量
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the activity closes during either step of a measurement, the temperature read is
        // closed here.
        if (isMeasureing) {
            NewBTHelper.getInstance().closeTemperature(HomeMeasureActivity.this);
        }
    }

    //=================================数据返回的处理===================


    @Override
    public void onRealtimeSports(String address, int steps, int mileage, int calorie) {

    }

    @Override
    public void onRealtimeHearts(String address, int heart) {

    }

    @Override
    public void onRealtimeTemperature(String address, float temperature) {

    }

    @Override
    public void onRealtimePressure(String address, float pressure, float altitude, float temperature) {

    }

    @Override
    public void onRecentSleep(String address, int[] startTime, int[] endTime, int[] sleepTime) {

    }

    @Override
    public void onRealLocationAction(String address, int locationX, int locationY) {

    }

    @Override
    public void onRealElectricity(String address, int progress) {

    }

    @Override
    public void onRealAllHealthData(String address, int heart, int Hypotension, int Hypertension, int Oxygen, int breathing) {
        Log.d("", "lxp,返回全部健康数据:heart:" + heart + ",Hypotension:" + Hypotension + ",Hypertension:" + Hypertension
                + ",Oxygen:" + Oxygen + ",breathing:" + breathing);

        //heart大于等于254则心跳是0
        model = new AllHealthModel();
        // Any value of 254 or above counts as no reading: 255 is stored as 0, while 72 is kept as
        // 72.
        if (heart < 254) {
            model.setHeart(heart);
        } else {
            model.setHeart(0);
        }
        model.setHypotension(Hypotension);
        model.setHypertension(Hypertension);
        model.setOxygen(Oxygen);
        //获取全部健康数据后再去获取体温
        NewBTHelper.getInstance().getTemperature(HomeMeasureActivity.this);

    }

    @Override
    public void onRealRawHearrate(String address, byte[] bytes) {

    }

    @Override
    public void onRealtimeTemperature(float temperature) {
        //体温
        Log.d("", "lxp,收到temp:" + temperature);
        // Stored before the message is sent, so handleMessage sees this reading.
        tempMeasure = temperature;
        NewBTHelper.getInstance().closeTemperature(HomeMeasureActivity.this);
        // mHandler was created when the activity was constructed, so it runs handleMessage on that
        // thread's looper, where the views can be updated.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onHistoryTemperature(ArrayList<Long> arrayList, ArrayList<Float> arrayList1) {

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message's what value is ignored; any message triggers the refresh.
            super.handleMessage(msg);
            //收到温度说明动画可以停止了
            isMeasureing = false;
            measureOutCircle.clearAnimation();
            // The time is shown as month-day, then hours:minutes.
            mTvLast.setText("最近一次测量: " + new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
            items.clear();
            for (int i = 0; i < temperaTitle.length; i++) {
                TemperatureBean bean = new TemperatureBean();
                if (i == 0) {
                    bean.setNum(String.valueOf(model.getHeart()));
                } else if (i == 1) {
                    // The high value comes before the low one: Hypertension 120 and Hypotension 80
                    // show as "120/80".
                    bean.setNum(model.getHypertension() + "/" + model.getHypotension());
                } else if (i == 2) {
                    bean.setNum(String.valueOf(model.getOxygen()));
                } else if (i == 3) {
                    // The float is shown as String.valueOf gives it: 36.5f shows as "36.5".
                    bean.setNum(String.valueOf(tempMeasure));
                }

                bean.setTitle(getString(temperaTitle[i]));
                bean.setUnit(getString(unit[i]));
                items.add(bean);
            }

            adapter.notifyDataSetChanged();
        }
    };
}
