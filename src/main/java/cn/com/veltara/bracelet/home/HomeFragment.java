/*
 * Runs the home screen: it shows the Bluetooth connection state, opens feature screens, and turns
 * three-axis accelerometer packets from NewBTHelper into a scrolling curve and a detection check.
 * Each packet passed to triaxialData carries two samples. Both are plotted through the native
 * creatStep routine, buffered as hex text for periodic database saves, and collected into
 * 250-sample windows that overlap by half. When a window completes and all five model parameter
 * files have been parsed, features are extracted and classified, and a positive result starts a
 * device event at most once per 50 seconds. Parameter files are parsed on background threads at
 * startup; if they are not all parsed within 3 seconds, they are fetched from a server and parsed
 * again.
 */
package cn.com.veltara.bracelet.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.bluetooth.HexUtils;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTTriaxialDataCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BatteryValueCallback;
import cn.com.veltara.bracelet.common.ecg.CurveView;
import cn.com.veltara.bracelet.common.ecg.ECGPoint;
import cn.com.veltara.bracelet.common.ecg.PointContainer;
import cn.com.veltara.bracelet.common.helper.AppUtil;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DensityUtil;
import cn.com.veltara.bracelet.common.helper.LocationUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ScreenUtils;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.community.LogUtils;
import cn.com.veltara.bracelet.family.activity.FamilyActivity;
import cn.com.veltara.bracelet.home.measure.HomeHeartActivity;
import cn.com.veltara.bracelet.home.measure.HomeMeasureActivity;
import cn.com.veltara.bracelet.home.measure.HomeSleepActivity;
import cn.com.veltara.bracelet.home.measure.HomeStepActivity;
import cn.com.veltara.bracelet.home.measure.HomeTemperatureActivity;
import cn.com.veltara.bracelet.home.measure.MoreMeasureActivity;
import cn.com.veltara.bracelet.me.device.activity.ScanDeviceActivity;
import cn.com.veltara.bracelet.me.healthy.ConnectBleBean;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.personinfo.model.User;
import cn.com.veltara.cdemo.cdemo.IrealTest;

import com.cn.veltara.drawecg.jni.CppLinker;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host context must implement OnFragmentInteractionListener. Once its activity exists, the
 * fragment registers itself as both the triaxial-data callback and the battery callback of the
 * Bluetooth helper.
 */
public class HomeFragment extends Fragment implements BTTriaxialDataCallBack, BatteryValueCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    //心电相关数据变量
    private PointContainer pointContainer;
    /**
     * Number of points the curve holds: the screen width in pixels divided by dp2px(1f). For
     * example, 1080 px divided by 3 gives 360.
     */
    private int pointContainerSize;
    /**
     * X coordinate given to the next plotted point. It is incremented after each point and then
     * recomputed from the screen width.
     */
    private int index = 0;
    private boolean isSelect = false;

    /**
     * Created with no Looper argument, so it runs work on the thread that constructed the
     * fragment. In this class it is used for the delayed runnables in newCount, initParam and
     * getParamTxt.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle, so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initWave, because initWave touches the bound layouts. The
        // unbinder is kept so onDestroyView can release the views.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWave();
        return view;
    }



    private void initWave() {
        // Wave backgrounds are applied only on API 21 and above; older devices keep the
        // backgrounds defined in the layout.
        if (Build.VERSION.SDK_INT >= 21) {
            this.homeModeMeasure.setBackgroundResource(R.drawable.wave_green);
            this.homeModeSteps.setBackgroundResource(R.drawable.wave_yello);
            this.homeModeSleep.setBackgroundResource(R.drawable.wave_blue);
            this.homeModeHeart.setBackgroundResource(R.drawable.wave_red);
            this.homeModeTempera.setBackgroundResource(R.drawable.wave_blue);
            this.homeModeMore.setBackgroundResource(R.drawable.wave_red);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This work runs here rather than in onCreateView because setDisConnectView, the
        // screen-width lookup and the callbacks all rely on getActivity().
        this.homeTitle.setText(R.string.title_head);
        setDisConnectView();
        this.pointContainerSize = ScreenUtils.getScreenWidth(getActivity()) / DensityUtil.dp2px(1f);
        this.pointContainer = new PointContainer(pointContainerSize);
        // From this point the helper may call triaxialData, so pointContainer has to be created
        // before registration.
        NewBTHelper.getInstance().setbTTriaxialDataCallBack(this);
        NewBTHelper.getInstance().setBatteryValueCallback(this);
        // Starts loading the classifier parameters. Until all five files are parsed, incoming
        // windows are buffered but not classified.
        initParam();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener interface fails immediately with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound view fields. This is why the plotting code
        // null-checks ecg before drawing.
        unbinder.unbind();
    }

    @OnClick({R.id.home_family_img, R.id.btn_bluetooth_state, R.id.home_mode_measure, R.id.home_mode_steps,
            R.id.home_mode_sleep, R.id.home_mode_heart, R.id.home_mode_tempera, R.id.home_mode_more,R.id.home_mode_healthy})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.home_family_img:
                intent = new Intent(this.getActivity(), FamilyActivity.class);
                startActivity(intent);
                break;
            //跳转到连接关爱手环页面
            case R.id.btn_bluetooth_state:
                // An empty saved MAC address means no device is bound, so the scanner opens with
                // request code 101. Otherwise the host is told through the listener, using the URI
                // "homeFragment".
                String macAddress = SPUtil.get(getActivity(), "macAddress", "").toString();
                if (macAddress.length() == 0) {
                    intent = new Intent(getActivity(), ScanDeviceActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    if (mListener != null) {
                        mListener.onFragmentInteraction(Uri.parse("homeFragment"));
                    }
                }

                break;
            case R.id.home_mode_measure:
                // Measure, sleep and more need a live connection and show a short toast otherwise.
                // Steps, heart and temperature open regardless of the connection.
                if (NewBTHelper.getInstance().isConnect()) {
                    Intent measure = new Intent(getActivity(), HomeMeasureActivity.class);
                    startActivity(measure);
                } else {
                    ToastUtil.showShort(getActivity(), "该功能需要连接关爱手环");
                }
                break;
            case R.id.home_mode_steps:
                Intent step = new Intent(getActivity(), HomeStepActivity.class);
                startActivity(step);
                break;
            case R.id.home_mode_sleep:
                if (NewBTHelper.getInstance().isConnect()) {
                    Intent sleep = new Intent(getActivity(), HomeSleepActivity.class);
                    startActivity(sleep);
                } else {
                    ToastUtil.showShort(getActivity(), "该功能需要连接关爱手环");
                }
                break;
            case R.id.home_mode_heart:
                Intent heart = new Intent(getActivity(), HomeHeartActivity.class);
                startActivity(heart);
                break;
            case R.id.home_mode_tempera:
                Intent temperature = new Intent(getActivity(), HomeTemperatureActivity.class);
                startActivity(temperature);
                break;
            case R.id.home_mode_more:
                if (NewBTHelper.getInstance().isConnect()) {
                    Intent moreIntent = new Intent(getActivity(), MoreMeasureActivity.class);
                    startActivity(moreIntent);
                } else {
                    ToastUtil.showShort(getActivity(), "该功能需要连接关爱手环");
                }
                break;
            case R.id.home_mode_healthy:
                // Sends an implicit broadcast with action "healthy" to whichever receiver is
                // registered for it.
                Intent intentRe=new Intent();
                intentRe.setAction("healthy");
                getContext().sendBroadcast(intentRe);
                break;

        }
    }



    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    Unbinder unbinder;
    @BindView(R.id.home_toolbar)
    Toolbar homeToolbar;
    @BindView(R.id.home_family_img)
    ImageView homeFamilyImg;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.btn_bluetooth_state)
    Button btnBluetoothState;
    @BindView(R.id.healthyimg)
    ImageView healthyimg;
    @BindView(R.id.ecg)
    CurveView ecg;
    @BindView(R.id.home_measure)
    ImageView homeMeasure;
    @BindView(R.id.home_step_measure)
    TextView homeStepMeasure;
    @BindView(R.id.home_mode_measure)
    LinearLayout homeModeMeasure;
    @BindView(R.id.home_steps)
    ImageView homeSteps;
    @BindView(R.id.home_steps_txt)
    TextView homeStepsTxt;
    @BindView(R.id.home_mode_steps)
    LinearLayout homeModeSteps;
    @BindView(R.id.home_sleep)
    ImageView homeSleep;
    @BindView(R.id.home_sleep_measure)
    TextView homeSleepMeasure;
    @BindView(R.id.home_sleep_txt)
    TextView homeSleepTxt;
    @BindView(R.id.home_mode_sleep)
    LinearLayout homeModeSleep;
    @BindView(R.id.home_heart_rate)
    ImageView homeHeartRate;
    @BindView(R.id.home_heart_measure)
    TextView homeHeartMeasure;
    @BindView(R.id.home_heart_rate_txt)
    TextView homeHeartRateTxt;
    @BindView(R.id.home_mode_heart)
    LinearLayout homeModeHeart;
    @BindView(R.id.home_temperature)
    ImageView homeTemperature;
    @BindView(R.id.home_temperature_measure)
    TextView homeTemperatureMeasure;
    @BindView(R.id.home_temperature_txt)
    TextView homeTemperatureTxt;
    @BindView(R.id.home_mode_tempera)
    LinearLayout homeModeTempera;
    @BindView(R.id.home_more)
    ImageView homeMore;
    @BindView(R.id.home_mode_more)
    LinearLayout homeModeMore;
    @BindView(R.id.home_mode_healthy)
    RelativeLayout homeModeHealthy;


    //连接状态改变
    public void setConnectView() {
        // Does nothing while detached. The view changes are posted to the main thread, so this
        // method can be called from any thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //连接成功，显示波形并隐藏连接按钮
                    ecg.setVisibility(View.VISIBLE);
                        btnBluetoothState.setText("已连接");
                    btnBluetoothState.setVisibility(View.INVISIBLE);
                    // Persists the flag and posts a ConnectBleBean, so other screens can track the
                    // state without holding a reference to this fragment.
                    SPUtil.putBoolean(getActivity(), "isConnect", true);
                    //发送连接成功的eventbus
                    EventBus.getDefault().post(new ConnectBleBean(true));
                }
            });
        }
    }

    //连接状态改变
    public void setDisConnectView() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //未连接，根据是否绑定设备进行显示连接状态
                    String macAddress = SPUtil.get(getActivity(), "macAddress", "").toString();
                    // A saved MAC separates "bound but disconnected" from "never bound". The
                    // button stays visible in both cases so the user can tap it.
                    if (macAddress.length() > 0) {
                        btnBluetoothState.setText("未连接");
                    } else {
                        btnBluetoothState.setText("未绑定");
                    }
                    btnBluetoothState.setVisibility(View.VISIBLE);
                    ecg.setVisibility(View.INVISIBLE);
                    SPUtil.putBoolean(getActivity(), "isConnect", false);
                    //发送断开的eventbus
                    EventBus.getDefault().post(new ConnectBleBean(false));
                }
            });
        }
    }


    @Override
    public void triaxialData(byte[] datas) {
        // Hex characters 12–23 and 24–35 are packet bytes 6–11 and 12–17: two six-byte samples of
        // three two-byte axis values each. A packet shorter than 18 bytes makes substring throw.
        String value = HexUtils.bytes2HexString(datas).substring(12, 24);
        String value2 = HexUtils.bytes2HexString(datas).substring(24, 36);
        byte[] data = HexUtils.getHexBytes(value);
        byte[] data2 = HexUtils.getHexBytes(value2);
        // Static count of packets received, shared across all instances of the fragment.
        baoNum++;
        // Both samples go through windowing and plotting before the raw text is buffered.
        processTriaxial2(data, data2);

        // Each record is "7F" plus the hex of packet byte 3, followed by both samples: 4 + 12 + 12
        // = 28 hex characters per packet.
        String number = "7F" + HexUtils.bytes2HexString(datas).substring(6, 8);
        builder.append(number + value + value2);
        // Saves every 52500 / 28 = 1875 packets. Clearing the builder after each save keeps it
        // from growing without bound.
        if (builder.length() >= 52500) {
            //保存三轴数据
            DBUtil.saveTriaxialData(builder.toString());
            builder.delete(0, builder.length());
        }

    }

    public void processTriaxial2(byte[] data, byte[] data2) {
        // Windowing runs first on both samples. Plotting then handles data here and data2 in
        // processTriaxial.
        newCount(data, data2);


        int t[] = new int[1];
        int step[] = new int[1];
        int moveSteps[] = new int[1];
        double svm[] = new double[1];
        // Input for the native call: the marker 127 at position 0, then the sample bytes from
        // position 2 onward. After the loop, position 1 holds data.length - 1, which is 5 for a
        // six-byte sample.
        char strAcc[] = new char[data.length + 2];
        strAcc[0] = (char) 127;
        for (int i = 0; i < data.length; i++) {
            strAcc[1] = (char) i;
            strAcc[i + 2] = (char) data[i];
        }
        // creatStep writes into the one-element arrays as out-parameters. Its time argument is the
        // current millis minus a fixed constant. Only svm[0] is used: scaled by dp2px(40f), it
        // becomes the point's height.
        CppLinker.creatStep(System.currentTimeMillis() - 1481615500000L, strAcc, 1, svm, t, step, moveSteps);
        ECGPoint mapECGPoint2 = new ECGPoint();
        mapECGPoint2.pointX = index;
        mapECGPoint2.pointY = (float) (svm[0] * DensityUtil.dp2px(40f));
        pointContainer.addPointAsTranslationChangeform(mapECGPoint2);
        //更新IndexedPoint的状态
        index++;

        // Once the views are unbound, points are still stored but not drawn. The posted runnable
        // checks ecg again because unbinding can happen before it runs.
        if (ecg != null) {
            ecg.fireDrawingWithPoints(pointContainer.translationPointContainer, pointContainer.numberOfTranslationElements);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ecg != null) {
                        ecg.invalidate();
                    }
                }
            });
        }
        index = ScreenUtils.getScreenWidth(getActivity()) % pointContainerSize;
        // The packet's second sample is plotted the same way immediately after the first.
        processTriaxial(data2);
    }

    /**
     * Repeats the plotting steps of processTriaxial2 for one sample, without windowing. In this
     * class it is called only from processTriaxial2.
     */
    public void processTriaxial(byte[] data) {
        int t[] = new int[1];
        int step[] = new int[1];
        int moveSteps[] = new int[1];
        double svm[] = new double[1];
        char strAcc[] = new char[data.length + 2];
        strAcc[0] = (char) 127;
        for (int i = 0; i < data.length; i++) {
            strAcc[1] = (char) i;
            strAcc[i + 2] = (char) data[i];
        }

        CppLinker.creatStep(System.currentTimeMillis() - 1481615500000L, strAcc, 1, svm, t, step, moveSteps);

        ECGPoint mapECGPoint2 = new ECGPoint();
        mapECGPoint2.pointX = index;
        mapECGPoint2.pointY = (float) (svm[0] * DensityUtil.dp2px(40f));
        pointContainer.addPointAsTranslationChangeform(mapECGPoint2);
        //更新IndexedPoint的状态
        index++;
        if (ecg != null) {
            ecg.fireDrawingWithPoints(pointContainer.translationPointContainer, pointContainer.numberOfTranslationElements);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ecg != null) {
                        ecg.invalidate();
                    }
                }
            });
        }
        index = ScreenUtils.getScreenWidth(getActivity()) % pointContainerSize;
    }

    /**
     * Battery readings arrive here but are not acted on.
     */
    @Override
    public void batteryValue(int batteryValue) {
    }

    //模式识别Dxx梯度参数
    public static int baoNum = 0;
    /**
     * Model settings start at these defaults and are overwritten by getBparam from rbfdb.txt.
     * Because they are static, every instance and other classes see the most recent load.
     */
    public static int num_svs = 1192;
    public static int num_features = 17;
    public static int b_index = 13;
    public static double b_param = -0.199098448402;
    public static double gamma = 0.1;
    /**
     * Filled by the loader threads; each stays null until its file has been parsed.
     */
    public static double[] mean = null;
    public static double[] scale = null;
    public static double[] alpha = null;
    public static double[][] sv = null;

    /**
     * Holds 28-character hex records until a full chunk is saved.
     */
    private StringBuilder builder = new StringBuilder();
    /**
     * Analysis window for each axis: positions 0–124 hold the older half and 125–249 the newest
     * half.
     */
    private double[] xData = new double[250];
    private double[] yData = new double[250];
    private double[] zData = new double[250];
    /**
     * Staging buffers for the next 125 samples, copied into the window's second half once full.
     */
    private double[] xNew = new double[125];
    private double[] yNew = new double[125];
    private double[] zNew = new double[125];
    /**
     * Next free slot in the buffer currently being filled, from 0 to 125.
     */
    private int serial = 0;
    /**
     * True until the first window's second half has been filled directly in xData.
     */
    private boolean isFirstCount = true;

    /**
     * Each call adds two samples. On the first pass, samples go straight into xData[125..249].
     * Since 125 is odd, the 63rd call fills slot 249 with data and puts data2 into xNew[0]. After
     * that, each full xNew shifts the window by 125 samples and triggers classification. Fullness
     * alternates between happening mid-call (leaving serial at 1) and being found at the start of
     * a call (leaving serial at 2).
     */
    private void newCount(byte[] data, byte[] data2) {
        if (isFirstCount) {
            xData[serial + 125] = HexUtils.byteToG(new byte[]{data[0], data[1]});
            yData[serial + 125] = HexUtils.byteToG(new byte[]{data[2], data[3]});
            zData[serial + 125] = HexUtils.byteToG(new byte[]{data[4], data[5]});
            serial = serial + 1;
            if (serial < 125) {
                xData[serial + 125] = HexUtils.byteToG(new byte[]{data2[0], data2[1]});
                yData[serial + 125] = HexUtils.byteToG(new byte[]{data2[2], data2[3]});
                zData[serial + 125] = HexUtils.byteToG(new byte[]{data2[4], data2[5]});
                serial = serial + 1;
            } else {
                isFirstCount = false;
                serial = 0;
                xNew[serial] = HexUtils.byteToG(new byte[]{data2[0], data2[1]});
                yNew[serial] = HexUtils.byteToG(new byte[]{data2[2], data2[3]});
                zNew[serial] = HexUtils.byteToG(new byte[]{data2[4], data2[5]});
                serial = serial + 1;
            }
        } else {
            if (serial < 125) {
                xNew[serial] = HexUtils.byteToG(new byte[]{data[0], data[1]});
                yNew[serial] = HexUtils.byteToG(new byte[]{data[2], data[3]});
                zNew[serial] = HexUtils.byteToG(new byte[]{data[4], data[5]});
                serial = serial + 1;
                if (serial < 125) {
                    xNew[serial] = HexUtils.byteToG(new byte[]{data2[0], data2[1]});
                    yNew[serial] = HexUtils.byteToG(new byte[]{data2[2], data2[3]});
                    zNew[serial] = HexUtils.byteToG(new byte[]{data2[4], data2[5]});
                    serial = serial + 1;
                } else {
                    // Slide the window: the old second half becomes the first half, and the 125
                    // staged samples fill positions 125–249.
                    System.arraycopy(xData, 125, xData, 0, 125);
                    System.arraycopy(xNew, 0, xData, 125, 125);
                    System.arraycopy(yData, 125, yData, 0, 125);
                    System.arraycopy(yNew, 0, yData, 125, 125);
                    System.arraycopy(zData, 125, zData, 0, 125);
                    System.arraycopy(zNew, 0, zData, 125, 125);
                    //调用Dx函数
                    if (paramFilesRead >= 5) {
                        can = new double[num_features];
                        // dxx fills can with num_features values. The SVM is consulted only if all
                        // of these hold: dxx returns a positive value, the feature at b_index is
                        // nonzero, and all three LocationUtil.locSpeed values are at or below
                        // zero.
                        int ret = IrealTest.dxx(xData, yData, zData, 62.5, can);
                        if (LocationUtil.locSpeed[0] <= 0 && LocationUtil.locSpeed[1] <= 0 && LocationUtil.locSpeed[2] <= 0 && ret > 0 && can[b_index] != 0) {
                            // A prediction of 1 calls startEvent on the main thread. isPhone then
                            // blocks further triggers until the handler resets it 50000 ms later.
                            if (1 == HexUtils.predict_svm_rbf(HexUtils.to_scaled(can, num_features))) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isPhone) {
                                            isPhone = false;
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isPhone = true;
                                                }
                                            },50000);
                                            NewBTHelper.getInstance().startEvent();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // The second sample opens the next staging buffer, leaving serial at 1.
                    serial = 0;
                    xNew[serial] = HexUtils.byteToG(new byte[]{data2[0], data2[1]});
                    yNew[serial] = HexUtils.byteToG(new byte[]{data2[2], data2[3]});
                    zNew[serial] = HexUtils.byteToG(new byte[]{data2[4], data2[5]});
                    serial = serial + 1;
                }
            } else {
                // The buffer was already full when this call began, because the previous call
                // filled slot 124. The window is shifted now, and both samples open the new
                // buffer, leaving serial at 2.
                System.arraycopy(xData, 125, xData, 0, 125);
                System.arraycopy(xNew, 0, xData, 125, 125);
                System.arraycopy(yData, 125, yData, 0, 125);
                System.arraycopy(yNew, 0, yData, 125, 125);
                System.arraycopy(zData, 125, zData, 0, 125);
                System.arraycopy(zNew, 0, zData, 125, 125);
                //调用Dx函数
                if (paramFilesRead >= 5) {
                    cans = new double[num_features];
                    // Same gates and trigger as the mid-call branch, using cans for the features.
                    int ret = IrealTest.dxx(xData, yData, zData, 62.5, cans);
                    if (LocationUtil.locSpeed[0] <= 0 && LocationUtil.locSpeed[1] <= 0 && LocationUtil.locSpeed[2] <= 0 && ret > 0 && cans[b_index] != 0) {
                        if (1 == HexUtils.predict_svm_rbf(HexUtils.to_scaled(cans, num_features))) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isPhone) {
                                        isPhone = false;
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isPhone = true;
                                            }
                                        },50000);
                                        NewBTHelper.getInstance().startEvent();
                                    }
                                }
                            });
                        }
                    }
                }

                serial = 0;
                xNew[serial] = HexUtils.byteToG(new byte[]{data[0], data[1]});
                yNew[serial] = HexUtils.byteToG(new byte[]{data[2], data[3]});
                zNew[serial] = HexUtils.byteToG(new byte[]{data[4], data[5]});
                serial = serial + 1;
                xNew[serial] = HexUtils.byteToG(new byte[]{data2[0], data2[1]});
                yNew[serial] = HexUtils.byteToG(new byte[]{data2[2], data2[3]});
                zNew[serial] = HexUtils.byteToG(new byte[]{data2[4], data2[5]});
                serial = serial + 1;
            }
        }

    }
    double[] can;
    double[] cans;
    /**
     * Number of parameter files parsed; classification needs 5. It is volatile for reads on other
     * threads, and increments go through the synchronized addReadTxt because the loader threads
     * each increment it.
     */
    private volatile int paramFilesRead=0;

    private synchronized void addReadTxt() {
        paramFilesRead = paramFilesRead + 1;
    }
    /**
     * Gate for startEvent; it stays false for 50 seconds after each trigger.
     */
    private boolean isPhone =true;
    /**
     * Resets the count and starts the five loaders in parallel. After 3 seconds, if fewer than
     * five have reported, it fetches fresh files. A successful fetch schedules initParam again, so
     * the fetch-and-reload cycle repeats until all five parse.
     */
    private void initParam() {
        paramFilesRead = 0;
        getBparam();
        getMean();
        getScale();
        getAlpha();
        getSv();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fetch is skipped if the fragment has been detached in the meantime.
                if(paramFilesRead<5 && getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getParamTxt();
                        }
                    });
                }
            }
        }, 3000);
    }

    /**
     * Posts the stored user's code to the parameter service; if no user is stored, an empty JSON
     * object is sent.
     */
    public void getParamTxt(){
        String url = "https://service.example/rbh-adminApi/api_params/file/get";
        JSONObject json = new JSONObject();
        try {
            User user = DBUtil.getUser();
            if (user != null) {
                json.put("code", user.getCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HealthyNetWorkUtil.getInstance().post(url, json, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                try {
                    JSONObject object=new JSONObject(resp);
                    // Each of the five response keys holds a Base64 file body. All five are read
                    // before anything is written, so a missing key throws JSONException and
                    // nothing from a partial response is saved.
                    String rbfdalpha=new String(Base64.decode(object.getString("rbfdalpha.txt").getBytes(), Base64.DEFAULT));
                    String rbfdb=new String(Base64.decode(object.getString("rbfdb.txt").getBytes(), Base64.DEFAULT));
                    String rbfdmean=new String(Base64.decode(object.getString("rbfdmean.txt").getBytes(), Base64.DEFAULT));
                    String rbfdscale=new String(Base64.decode(object.getString("rbfdscale.txt").getBytes(), Base64.DEFAULT));
                    String rbfdsv=new String(Base64.decode(object.getString("rbfdsv.txt").getBytes(), Base64.DEFAULT));

                    // Files are written under the same names the loaders read, and initParam runs
                    // 3 seconds later to parse them.
                    AppUtil.writeNoLine("rbfdalpha.txt",rbfdalpha);
                    AppUtil.writeNoLine("rbfdb.txt",rbfdb);
                    AppUtil.writeNoLine("rbfdmean.txt",rbfdmean);
                    AppUtil.writeNoLine("rbfdscale.txt",rbfdscale);
                    AppUtil.writeNoLine("rbfdsv.txt",rbfdsv);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initParam();
                        }
                    },3000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // Errors are only logged, and initParam is not rescheduled from this path.
                LogUtils.e(msg);
            }
        });

    }

    /**
     * 读取参数文件【平均值】
     */
    private void getMean() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Expects one number per line. An interior blank or non-numeric line throws
                // NumberFormatException, which ends the thread before addReadTxt, so the count
                // stays below 5.
                String files = AppUtil.loadFromParamTxt("rbfdmean.txt");
                if (files != null) {
                    String[] pha = files.split("\n");
                    mean = new double[pha.length];
                    for (int i = 0; i < pha.length; i++) {
                        mean[i] = Double.valueOf(pha[i]);
                    }
                    addReadTxt();
                }
            }
        }.start();

    }

    /**
     * 读取参数文件【b参数】
     */
    private void getBparam() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Expects at least five lines, in order: b_param, num_svs, num_features, b_index,
                // gamma. Fewer lines throw ArrayIndexOutOfBoundsException, and the count is not
                // incremented.
                String files = AppUtil.loadFromParamTxt("rbfdb.txt");
                if (files != null) {
                    String[] pha = files.split("\n");
                    b_param = Double.valueOf(pha[0].trim());
                    num_svs = Integer.valueOf(pha[1].trim());
                    num_features = Integer.valueOf(pha[2].trim());
                    b_index = Integer.valueOf(pha[3].trim());
                    gamma = Double.valueOf(pha[4].trim());
                    addReadTxt();
                }
            }
        }.start();

    }

    /**
     * 读取参数文件【SCALE】
     */
    private void getScale() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String files = AppUtil.loadFromParamTxt("rbfdscale.txt");
                if (files != null) {
                    String[] pha = files.split("\n");
                    // Parsed the same way as the mean file: one value per line, counted only if
                    // every line parses.
                    scale = new double[pha.length];
                    for (int i = 0; i < pha.length; i++) {
                        scale[i] = Double.valueOf(pha[i]);
                    }
                    addReadTxt();
                }
            }
        }.start();

    }

    /**
     * 读取参数文件【Alpha】
     */
    private void getAlpha() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String files = AppUtil.loadFromParamTxt("rbfdalpha.txt");
                if (files != null) {
                    String[] pha = files.split("\n");
                    // One coefficient per line, with the same all-or-nothing parse as the other
                    // list files.
                    alpha = new double[pha.length];
                    for (int i = 0; i < pha.length; i++) {
                        alpha[i] = Double.valueOf(pha[i]);
                    }
                    addReadTxt();
                }
            }
        }.start();

    }

    /**
     * 读取参数文件【SV】
     */
    private void getSv() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String files = AppUtil.loadFromParamTxt("rbfdsv.txt");
                if (files != null) {
                    String[] pha = files.split("\n");
                    // A row is allocated for every line, blank or not. ex advances only on
                    // non-blank lines, so blank lines leave zero-filled rows at the end.
                    sv = new double[pha.length][num_features];
                    int ex = 0;
                    for (int i = 0; i < pha.length; i++) {
                        if (!TextUtils.isEmpty(pha[i].trim())) {
                            // Tokens are split on single spaces and stored by token position. For
                            // example, "0.5  1.2" gives ["0.5","","1.2"], so slot 1 stays 0 and
                            // 1.2 lands in slot 2. More tokens than num_features throws, and the
                            // count is not incremented.
                            String[] svs = pha[i].split(" ");
                            double[] svd = new double[num_features];
                            for (int j = 0; j < svs.length; j++) {
                                if (!TextUtils.isEmpty(svs[j].trim())) {
                                    svd[j] = Double.valueOf(svs[j]);
                                }
                            }
                            sv[ex] = svd;
                            ex++;
                        }
                    }
                    addReadTxt();
                }
            }
        }.start();
    }



}
