/*
 * Debug screen that scans for Bluetooth LE bracelets, connects to a tapped one and then logs the
 * events the Bluetooth helper reports as text rows in one RecyclerView. The scan button clears the
 * list, registers this activity as scan callback and starts a scan, and scanResult fills the list
 * with devices. Tapping a row registers the four other callbacks, connects and clears the list.
 * After that, btState and the data callbacks append rows through notifychange, which posts to the
 * main thread. The single bleList holds devices before a connection and log lines after it, and
 * onDestroy unregisters the callbacks.
 */
package cn.com.veltara.bracelet.home.measure;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.HexUtils;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTDeviceDataCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTOtherCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTRealtimeCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTScanCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTStateCallBack;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.community.LogUtils;
import cn.com.veltara.bracelet.home.measure.model.CommandUtil;
import cn.com.veltara.bracelet.home.measure.model.DeviceBean;
import cn.com.veltara.bracelet.home.measure.tool.DeviceAdapter;
import cn.com.veltara.bracelet.home.measure.tool.UtilsTools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.us.ble.central.BLEDevice;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class HomeMoreActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BTScanCallBack, BTStateCallBack, BTDeviceDataCallback, BTOtherCallback, BTRealtimeCallback {

    @BindView(R.id.healthy_next)
    TextView healthyNext;
    @BindView(R.id.healthy_toolbar)
    Toolbar healthyToolbar;
    @BindView(R.id.healthy_title)
    TextView healthyTitle;
    @BindView(R.id.scanBtn)
    Button scanBtn;
    @BindView(R.id.commandBtn)
    Button commandBtn;
    @BindView(R.id.device_list)
    RecyclerView deviceList;
    @BindView(R.id.rssi_seek_bar)
    SeekBar rssiSeekBar;
    @BindView(R.id.seek_value)
    TextView seekValue;

    private boolean isScan = false;
    /**
     * Set true by btState on state 2 and false on state 3; while true, taps on rows are ignored
     * because the rows are then log lines, not scanned devices.
     */
    private boolean isCononect = false;
    private final int MAX_BLUE = 65000;
    /**
     * Scan argument taken from the seek bar as the negated progress, so it is 0 or below, and
     * stays 0 until the bar is first moved.
     */
    private int myRssi = 0;
    private NewBTHelper btHelper;
    /**
     * Backs the adapter; it is changed only inside runOnUiThread runnables, so additions and
     * clears run in the order they were posted.
     */
    private List<DeviceBean> bleList;
    private DeviceAdapter adapter;
    /**
     * Device picked from the list; non-null means the data and state callbacks were registered,
     * which onDestroy uses to decide whether to unregister them and disconnect.
     */
    private BLEDevice bleDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToorBar();
        btHelper = NewBTHelper.getInstance();
        btHelper.initBT(this);
        initList();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_home_more);
    }

    @Override
    protected void onDestroy() {
        // The scan callback is always dropped because a scan can run without a connection; the
        // other four are only set in onItemClick, which also sets bleDevice. Clearing them keeps
        // the helper from calling into this finished activity.
        btHelper.setBtScanCallBack(null);
        if (bleDevice != null) {
            btHelper.setRealtimeCallback(null);
            btHelper.setOtherCallback(null);
            btHelper.setDeviceDataCallback(null);
            btHelper.setBtStateCallBack(null);
            btHelper.disConnectDevice();
        }
        super.onDestroy();
    }

    private void initToorBar() {
        healthyToolbar.setTitle("");
        setSupportActionBar(healthyToolbar);
        healthyTitle.setText(R.string.home_mode_more);
        //给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //给左上角图标的设置监听事件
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
        rssiSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 70 becomes -70, which is shown in seekValue and passed to the next
                // startScan.
                myRssi = -progress;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seekValue.setText(String.valueOf(myRssi));
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initList() {
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        bleList = new ArrayList<>();
        adapter = new DeviceAdapter(R.layout.item_device, bleList);
        adapter.setOnItemClickListener(this);
        deviceList.setAdapter(adapter);
    }

    Handler mHandler = new Handler();

    @OnClick({R.id.scanBtn, R.id.commandBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scanBtn:
                // When getBleDevices returns non-null, the helper is told to disconnect before a
                // new scan starts.
                if (btHelper.getBleDevices() != null) {
                    btHelper.disConnectDevice();
                }
                // Emptying the list first keeps rows from an earlier scan or connection out of the
                // new results; the callback is set before startScan so no result arrives without a
                // receiver.
                clear();
                btHelper.setBtScanCallBack(this);
                btHelper.startScan(myRssi);
                break;
            case R.id.commandBtn:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isScan) {
            btHelper.stopScan();
        }
        if (!isCononect) {
            // position indexes bleList, so the tapped row has to be a scanned device entry.
            bleDevice = bleList.get(position).getDevice();
            // All callbacks are registered before connectDevice so the state change and the first
            // data packets have a receiver.
            btHelper.setRealtimeCallback(this);
            btHelper.setOtherCallback(this);
            btHelper.setDeviceDataCallback(this);
            btHelper.setBtStateCallBack(this);
            btHelper.connectDevice(bleDevice);
            // Scan results are dropped once connecting starts; btState state 2 clears again and
            // posts the connected row.
            clear();
        }
    }

    /**
     * The list is cleared and the adapter notified on the main thread, where the adapter reads
     * the list, so this can be called from any thread.
     */
    private void clear() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bleList.clear();
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Adds the row on the main thread, in the order of the calls, so the list is never empty when
     * it scrolls to the last row.
     */
    private void notifychange(final DeviceBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bleList.add(bean);
                adapter.notifyDataSetChanged();
                deviceList.scrollToPosition(bleList.size() - 1);
            }
        });
    }

    private void write(int length, int cmd, byte[] data) {
        btHelper.write(length, cmd, data);
    }

    /**
     * Asks for a step goal, converts the entered number with UtilsTools.intToByteArray and sends
     * it as command 4, with the array's length as the length argument.
     */
    private void setStepsNumber() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("计步目标")
                .setPlaceholder("在此输入今日步数目标")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        int number = Integer.valueOf(builder.getEditText().getText().toString());
                        byte[] b = UtilsTools.intToByteArray(number);
                        btHelper.write(b.length, 4, b);
                    }
                })
                .show();
    }

    /**
     * Same dialog pattern for the sensitivity value, but the number is narrowed to one byte, the
     * frame is built by CommandUtil.setEventNumber and sent through writeNoHead instead of write.
     */
    private void setEventNumber() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("癫痫参数")
                .setPlaceholder("在此输入癫痫敏感度")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        int number = Integer.valueOf(builder.getEditText().getText().toString());
                        byte b = UtilsTools.int2OneByte(number);
                        btHelper.writeNoHead(CommandUtil.setEventNumber(b));
                    }
                })
                .show();
    }

    @Override
    public void scanResults(List<ScanResult> results) {

    }

    @Override
    public void scanResult(final List<DeviceBean> results) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bleList.addAll(results);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void btState(int state) {
        LogUtils.e("蓝牙状态回调" + state);
        switch (state) {
            // Connected: the clear is posted before the status row, so older rows are removed
            // before the connected row appears.
            case 2:
                clear();
                isCononect = true;
                DeviceBean bean = new DeviceBean();
                bean.setName("已连接设备");
                notifychange(bean);
                break;
            // Disconnected: the list is kept and a row appended, so the earlier log stays visible;
            // isCononect false lets a tap reach the connect path again.
            case 3:
                isCononect = false;
                DeviceBean bean1 = new DeviceBean();
                bean1.setName("断开连接");
                notifychange(bean1);
                break;
        }
    }

    /**
     * Count of 14-byte accelerometer payloads stored in xyzBytess for the current group, from 0 to
     * 3.
     */
    private int xyzNum = 0;//加速度数据包个数
    /**
     * Three 14-byte slots, at offsets 0, 14 and 28.
     */
    private byte[] xyzBytess = new byte[42];

    @Override
    public void OnDeviceResult(String adress, int cmd, byte[] bytes) {
        DeviceBean bean;
        // Command 53: accelerometer data, collected three packets at a time and drawn when the
        // fourth arrives.
        if (cmd == 53) {
            byte[] xyzBytes = new byte[14];
            // The payload starts at byte 6; bytes.length must be at most 20 to fit the 14-byte
            // array, and a shorter packet leaves the tail of xyzBytes zero.
            System.arraycopy(bytes, 6, xyzBytes, 0, bytes.length - 6);
            // Packets one to three of a group go to slot xyzNum, e.g. the second packet (xyzNum 1)
            // is copied to offset 14.
            if (xyzNum < 3) {
                switch (xyzNum) {
                    case 0:
                        System.arraycopy(xyzBytes, 0, xyzBytess, 0, xyzBytes.length);
                        break;
                    case 1:
                        System.arraycopy(xyzBytes, 0, xyzBytess, xyzBytes.length, xyzBytes.length);
                        break;
                    case 2:
                        System.arraycopy(xyzBytes, 0, xyzBytess, xyzBytes.length * 2, xyzBytes.length);
                        break;
                }
                xyzNum++;
            } else {
                String value = HexUtils.bytes2HexString(xyzBytess);
                // The slicing takes two hex characters per byte: the 84 characters give i = 12,
                // 24, ... 84, seven 12-character slices, each a 6-byte X/Y/Z sample.
                for (int i = 12; i < 85; i += 12) {
                    drawTriaxialData(HexUtils.getHexBytes(value.substring(i - 12, i)));
                }
                // The packet that triggered drawing becomes slot 0 of a fresh buffer and xyzNum
                // restarts at 1, so each group is drawn one packet after it is complete.
                xyzNum = 1;
                xyzBytess = new byte[42];
                System.arraycopy(xyzBytes, 0, xyzBytess, 0, xyzBytes.length);
            }

        } else if (cmd == 58) {
            // Command 58: a single sample, hex characters 12 to 23, i.e. packet bytes 6 to 11.
            String value = HexUtils.bytes2HexString(bytes);
            drawTriaxialData(HexUtils.getHexBytes(value.substring(12, 24)));
        } else if (cmd == 50) {
            //癫痫信息
            int number = Integer.valueOf(HexUtils.bytes2HexString(bytes).substring(4, 8));
            // With the line above, hex characters 4–7 and 8–11 (bytes 2–3 and 4–5) are parsed as
            // decimal text into number and sum. sum 1 means a live event; otherwise packets
            // accumulate until number equals sum.
            int sum = Integer.valueOf(HexUtils.bytes2HexString(bytes).substring(8, 12));
            byte[] berPersonality = new byte[14];
            // Payload from byte 6 into a fixed 14-byte array, so each packet adds 28 hex
            // characters to eventBuilder.
            System.arraycopy(bytes, 6, berPersonality, 0, bytes.length - 6);
            if (sum == 1) {
                // A live event is the first 10 hex characters: 8 for a time parsed as base-16
                // seconds and 2 for the type, where 2 is shown as normal and any other value as a
                // false report.
                String value = HexUtils.bytes2HexString(berPersonality).substring(0, 10);
                String time = value.substring(0, 8);
                int eventType = Integer.valueOf(value.substring(8, 10));
                bean = new DeviceBean();
                if (eventType == 2) {
                    bean.setName("实时正常癫痫事件:\n" + DateUtil.getEventTime(Long.parseLong(time, 16)));
                } else {
                    bean.setName("实时误报癫痫事件:\n" + DateUtil.getEventTime(Long.parseLong(time, 16)));
                }
                notifychange(bean);
            } else {
                eventBuilder.append(HexUtils.bytes2HexString(berPersonality));
                if (number == sum) {
                    // Every 10 characters are one event, e.g. two packets give 56 characters, so
                    // eventNum is 5 and the last 6 characters are ignored; the heading count
                    // includes all-zero entries skipped below.
                    int eventNum = eventBuilder.length() / 10;
                    StringBuilder event = new StringBuilder();
                    for (int i = 0; i < eventNum; i++) {
                        String even = eventBuilder.substring(i * 10, (i + 1) * 10);
                        if (!even.equals(invalidEvent)) {
                            String time = even.substring(0, 8);
                            int eventType = Integer.valueOf(even.substring(8, 10));
                            if (eventType == 2) {
                                event.append("正常癫痫—" + DateUtil.getEventTime(Long.parseLong(time, 16)) + "\n");
                            } else {
                                event.append("误报癫痫—" + DateUtil.getEventTime(Long.parseLong(time, 16)) + "\n");
                            }
                        }
                    }
                    bean = new DeviceBean();
                    bean.setName("历史癫痫事件" + eventNum + "条:\n" + event.toString());
                    notifychange(bean);
                    // Emptied only after the final packet, ready for the next history series.
                    eventBuilder.delete(0, eventBuilder.length());
                }
            }

        } else if (cmd == 57) {
            //癫痫阈值
            bean = new DeviceBean();
            // Command 57: the whole packet is shown as hex without field decoding.
            bean.setName(adress + "癫痫灵敏度:\n" + HexUtils.bytes2HexString(bytes));
            notifychange(bean);
        } else if (cmd == 56) {

            // Command 56: payload bytes 0–1 are shown as the hardware version and 2–3 as the
            // firmware version, in hex.
            byte[] berPersonality = new byte[14];
            System.arraycopy(bytes, 6, berPersonality, 0, bytes.length - 6);
            String value = HexUtils.bytes2HexString(berPersonality);
            bean = new DeviceBean();
            bean.setName(adress + "\n硬件版本号:" + value.substring(0, 4) + "\n固件版本号:" + value.substring(4, 8));
            notifychange(bean);
        } else {
            // Any other command is logged as its hex code followed by the raw packet.
            bean = new DeviceBean();
            bean.setName(adress + "接收数据:\n" + Integer.toHexString(cmd) + "\n" + HexUtils.bytes2HexString(bytes));
            notifychange(bean);
        }

    }

    /**
     * A 6-byte sample of all 0xFF bytes carries no reading and is skipped.
     */
    private String invalidXyz = "FFFFFFFFFFFF";// 加速度数据中的无效数据

    /**
     * Turns one 6-byte sample into a row: byte pairs 0–1, 2–3 and 4–5 are read with byte2Short as
     * X, Y and Z. The time shown is the phone's clock in seconds when the row is made, not a time
     * from the device.
     */
    public void drawTriaxialData(byte[] data) {
        String value = HexUtils.bytes2HexString(data);
        if (!value.equals(invalidXyz)) {
            DeviceBean bean = new DeviceBean();
            bean.setName(DateUtil.getEventTime(System.currentTimeMillis() / 1000) +
                    "三轴数据:\n" +
                    "  X轴：" + (int) HexUtils.byte2Short(new byte[]{data[0], data[1]}) +
                    "  Y轴：" + (int) HexUtils.byte2Short(new byte[]{data[2], data[3]}) +
                    "  Z轴：" + (int) HexUtils.byte2Short(new byte[]{data[4], data[5]}));
            notifychange(bean);
        }
    }

    @Override
    public void OnLogin(String account, boolean success) {
        DeviceBean bean = new DeviceBean();
        if (success) {
            bean.setName("登录成功");
        } else {
            bean.setName("登录失败");
        }
        notifychange(bean);
    }

    @Override
    public void OnBound(String account, boolean success) {
        DeviceBean bean = new DeviceBean();
        bean.setName("绑定监听" + account + success);
        notifychange(bean);
    }

    @Override
    public void OnUnBound(String account, boolean success) {
        DeviceBean bean = new DeviceBean();
        bean.setName("删除绑定监听" + account + success);
        notifychange(bean);
    }

    @Override
    public void onRealtimeSports(String address, int steps, int mileage, int calorie) {
        DeviceBean bean = new DeviceBean();
        bean.setName("实时运动数据" + "\n" + "步数：" + steps + "\n" + "路程：" + mileage + "米" + "\n" + "卡路里：" + calorie + "cal");
        notifychange(bean);
    }

    @Override
    public void onRealtimeHearts(String address, int heart) {
        DeviceBean bean = new DeviceBean();
        bean.setName("实时心率数据" + heart);
        notifychange(bean);
    }

    @Override
    public void onRealtimeTemperature(String address, float temperature) {
        DeviceBean bean = new DeviceBean();
        bean.setName("实时温度数据" + address + "  " + temperature + "℃");
        notifychange(bean);
    }

    @Override
    public void onRealtimePressure(String address, float pressure, float altitude, float temperature) {
        DeviceBean bean = new DeviceBean();
        bean.setName("实时气压数据\n" + " 气压：" + pressure + "kpa \n " + "海拔:" + altitude + " m \n" + "环境温度:" + temperature + "℃");
        notifychange(bean);
    }

    /**
     * Only announces that sleep data arrived; the arrays are not shown.
     */
    @Override
    public void onRecentSleep(String address, int[] startTime, int[] endTime, int[] sleepTime) {
        DeviceBean bean = new DeviceBean();
        bean.setName("睡眠数据返回");
        notifychange(bean);
    }

    @Override
    public void onRealLocationAction(String address, int x, int y) {
        DeviceBean bean = new DeviceBean();
        bean.setName("实时定位数据" + address + x + y);
        notifychange(bean);
    }

    @Override
    public void onRealElectricity(String address, int progress) {
        DeviceBean bean = new DeviceBean();
        bean.setName("实时电量数据" + progress + "%");
        notifychange(bean);
    }

    @Override
    public void onRealAllHealthData(String address, int heart, int Hypotension, int Hypertension, int Oxygen, int breathing) {
        DeviceBean bean = new DeviceBean();
        bean.setName("所有健康数据\n" + " 心率：" + heart + "\n" + "低血压：" + Hypotension + "\n" + "高血压:" + Hypertension + "\n" + "血氧" + Oxygen + "\n" + "呼吸频率" + breathing);
        notifychange(bean);
    }

    /**
     * Only the address is shown; the raw bytes are not decoded.
     */
    @Override
    public void onRealRawHearrate(String address, byte[] bytes) {
        DeviceBean bean = new DeviceBean();
        bean.setName("原始心率数据" + address);
        notifychange(bean);
    }

    /**
     * Hex text of history event payloads gathered across command 50 packets until number equals
     * sum.
     */
    private StringBuilder eventBuilder = new StringBuilder();
    /**
     * An event slot of ten zero characters holds no data and is left out of the history list.
     */
    private String invalidEvent = "0000000000";// 癫痫数据中的无效值
}
