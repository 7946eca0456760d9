/*
 * Shows six extra bracelet readings in a two-column grid and runs one measurement round per
 * request. A round starts on resume or when the centre circle is tapped, and the outer ring spins
 * while it runs. getRealAllHealthData is asked first; its callback stores blood pressure, oxygen
 * and breathing, then asks for atmospheric pressure. That callback stores pressure, altitude and
 * ambient temperature and posts to mHandler. The handler stops the spin, stamps the time and
 * rebuilds all six tiles from the stored fields; onStop ends heart-rate reading and, half a second
 * later, the pressure reading.
 */
package cn.com.veltara.bracelet.home.measure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTRealtimeCallback;
import cn.com.veltara.bracelet.home.measure.adapter.MoreInfoAdapter;
import cn.com.veltara.bracelet.home.measure.model.MoreMeasureModel;
import cn.com.veltara.bracelet.home.measure.view.MeasureBackView;
import cn.com.veltara.bracelet.home.measure.view.MeasureCircleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MoreMeasureActivity extends BaseActivity implements BTRealtimeCallback {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.bar_like)
    ProgressBar mBarLike;
    @BindView(R.id.recycler_temperature)
    RecyclerView mRvTemperature;
    @BindView(R.id.more_out_circle)
    MeasureBackView moreOutCircle;
    @BindView(R.id.more_circle)
    MeasureCircleView moreCircle;
    @BindView(R.id.more_last)
    TextView moreLast;

    private MoreInfoAdapter adapter;
    private ArrayList<MoreMeasureModel> modelArrayList;
    private Animation rotate;
    /**
     * unit and temperaTitle are parallel arrays: index i of each describes tile i. The handler's
     * index branches must keep the same order: 0 blood pressure, 1 oxygen, 2 breathing, 3 air
     * pressure, 4 ambient temperature, 5 altitude.
     */
    private String unit[] = {"mmhg", "%", "次/分", "MPA", "℃", "M"};
    private String temperaTitle[] = {"血压", "血氧", "呼吸", "气压", "环境温度", "海拔",};
    /**
     * The two Bluetooth callbacks write these fields and mHandler reads them later, so they carry
     * one round's results into the display step.
     */
    private float pressure;
    private float altitude;
    private float temperature;
    private int Hypotension;
    private int Hypertension;
    private int Oxygen;
    private int breathing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToorBar();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_layout_more);
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        setSupportActionBar(healthyToolbar);
        healthyTitle.setText("更多");
        healthyNext.setText("");
        healthyNext.setVisibility(View.GONE);
        mBarLike.setVisibility(View.GONE);

        // Tapping the circle starts a new round the same way onResume does.
        moreCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOutCircle.startAnimation(rotate);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        moreLast.setText("正在测量...");
                    }
                });
                // The result comes back through onRealAllHealthData on this activity, which is
                // passed as the realtime callback.
                NewBTHelper.getInstance().getRealAllHealthData(MoreMeasureActivity.this);
            }
        });

        // 让左侧图标可见，同时成为按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        mRvTemperature.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        modelArrayList = new ArrayList<>();
        for (int i = 0; i < temperaTitle.length; i++) {
            MoreMeasureModel bean = new MoreMeasureModel();
            // "---" marks a tile with no result yet; it stays until the first round completes.
            bean.setCount("---");
            bean.setTitle(temperaTitle[i]);
            bean.setTitleUnit(unit[i]);
            modelArrayList.add(bean);
        }
        adapter = new MoreInfoAdapter(R.layout.item_tempera, modelArrayList);
        mRvTemperature.setAdapter(adapter);

        // Setting a linear interpolator replaces the one the resource would use, so the ring turns
        // at a steady speed.
        rotate = AnimationUtils.loadAnimation(this, R.anim.home_measure_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts a fresh round, so the tiles are refreshed on every
        // resume.
        moreOutCircle.startAnimation(rotate);
        NewBTHelper.getInstance().getRealAllHealthData(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the measurement request made in onResume.
        closeData();
    }

    /**
     * Left empty: this screen acts only on onRealAllHealthData and onRealtimePressure.
     */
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
        Log.d("", "dev,时气压数据,气压：" + pressure + ",海拔:" + altitude + ",环境温度:" + temperature + "℃");
        this.pressure = pressure;
        this.altitude = altitude;
        this.temperature = temperature;
        // The message's what value is 0, but the handler does not inspect it; any message redraws
        // from the fields just stored.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onRecentSleep(String address, int[] startTime, int[] endTime, int[] sleepTime) {

    }

    @Override
    public void onRealLocationAction(String address, int action, int value) {

    }

    @Override
    public void onRealElectricity(String address, int progress) {

    }

    @Override
    public void onRealAllHealthData(String address, int heart, int Hypotension, int Hypertension, int Oxygen, int breathing) {
        Log.d("", "dev,返回全部健康数据:heart:" + heart + ",Hypotension:" + Hypotension + ",Hypertension:" + Hypertension + ",Oxygen:" + Oxygen + ",breathing:" + breathing);
        this.Hypotension = Hypotension;
        this.Hypertension = Hypertension;
        this.Oxygen = Oxygen;
        this.breathing = breathing;
        // 健康数据返回后再获取气压数据
        NewBTHelper.getInstance().getRealAtmosphericPressure(this);
    }

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may touch views even if the Bluetooth callbacks come from another thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            rotate.cancel();
            moreOutCircle.clearAnimation();
            moreLast.setText("最近一次测量: " + new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
            modelArrayList.clear();
            for (int i = 0; i < temperaTitle.length; i++) {
                MoreMeasureModel bean = new MoreMeasureModel();
                if (i == 0) {
                    // Blood pressure shows high over low: Hypertension 120 and Hypotension 80 give
                    // "120/80". The float readings go through String.valueOf, so a pressure of
                    // 1013.25f shows as "1013.25".
                    bean.setCount(Hypertension + "" + "/" + Hypotension);
                } else if (i == 1) {
                    bean.setCount(String.valueOf(Oxygen));
                } else if (i == 2) {
                    bean.setCount(String.valueOf(breathing));
                } else if (i == 3) {
                    bean.setCount(String.valueOf(pressure));
                } else if (i == 4) {
                    bean.setCount(String.valueOf(temperature));
                } else if (i == 5) {
                    bean.setCount(String.valueOf(altitude));
                }
                bean.setTitle(temperaTitle[i]);
                bean.setTitleUnit(unit[i]);
                modelArrayList.add(bean);
            }
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    public void onRealRawHearrate(String address, byte[] bytes) {

    }

    private void closeData() {
        NewBTHelper.getInstance().closeGetHeartRate();
        // Through the same handler, the pressure reading is closed 500 ms after the heart-rate
        // reading, and the spin is cancelled at that moment as well.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotate.cancel();
                NewBTHelper.getInstance().closeRealAtmosphericPressure();
            }
        }, 500);
    }

}
