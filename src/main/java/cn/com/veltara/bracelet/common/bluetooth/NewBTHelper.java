/*
 * Wraps a BLEManager and one connected BLEDevice as a process-wide singleton that scans for
 * bracelets, connects, sends commands and turns the device library's listener events into the
 * app's own callback interfaces. initBT must run first, since it creates the manager, the scan
 * result list and the handler that scanning and delayed writes rely on. Each request method stores
 * its callback in a field and then writes a command; the answer later arrives on one of the six
 * listeners attached in connectDevice, which reads that field, so only the latest caller of each
 * kind is notified. Connection state is shared through isConnect and btState: writes are dropped
 * while isConnect is false, and each state change is pushed to btStateCallBack. History answers
 * are saved through DBUtil, and the newest stored time is written to SPUtil with the context kept
 * by the last history request.
 */
package cn.com.veltara.bracelet.common.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTDeviceDataCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTHasEventCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTHeartDataCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTOrderResponseCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTOtherCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTReadCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTRealtimeCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTScanCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTStateCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTSyncEventCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTTriaxialDataCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BatteryValueCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BluetoothXyzStateCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.DisconnectCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.EventClearCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.HeartLastCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.SetCarefitValueCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.SleepCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.SleepHistoryCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.SleepLastCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.SportsCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.SportsHistoryCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.SportsLastCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.TempHistoryCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.TempLastCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.TemperatureCallback;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtils;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.home.measure.model.CommandUtil;
import cn.com.veltara.bracelet.home.measure.model.DBModel;
import cn.com.veltara.bracelet.home.measure.model.DeviceBean;
import cn.com.veltara.bracelet.home.measure.model.HeartModel;
import cn.com.veltara.bracelet.home.measure.model.SleepModel;
import cn.com.veltara.bracelet.home.measure.model.TempModel;
import cn.com.veltara.bracelet.home.measure.tool.UtilsTools;

import com.us.ble.central.BLEDevice;
import com.us.ble.central.BLEManager;
import com.us.ble.listener.BLEDeviceListener;
import com.us.ble.listener.DeviceMessageListener;
import com.us.ble.listener.ErrorListener;
import com.us.ble.listener.HistoryDataListener;
import com.us.ble.listener.OtherDataListener;
import com.us.ble.listener.RealtimeDataListener;
import com.us.ble.listener.ScanListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class NewBTHelper {
    /**
     * Values pushed to btStateCallBack and returned by getBtState: 9 and 10 for scan start and
     * stop, 2 and 3 for connect and disconnect, 4 when a triaxial data request is made.
     */
    public static final int BTStartScan = 9;
    public static final int BTStopScan = 10;
    public static final int BTStateConnected = 2;
    public static final int BTStateDisConnected = 3;
    public static final int BTStateStartTriaxialData = 4;


    /**
     * Passed to bleManager.startScan by both scan paths; the unit is whatever the library's
     * startScan expects.
     */
    private static final int SCAN_TIME = 5;
    private static final int AGAIN_CONTECT = 10000;
    /**
     * rssiScanListener lists only devices whose advertised name starts with this prefix.
     */
    public static final String SCAN_NAME = "iBH";
    public static final String DEVICE_NAME = "iBH-H20110810";

    //版本号
    private static final int FIRMWARE = 1;
    /**
     * FIRMWARE and HARDWARE are the values revisionType takes; they decide which part of the
     * version answer is read and whether it is also saved.
     */
    private static final int HARDWARE = 2;


    /**
     * Created in initBT; while it is null, startScan and both scanning paths of connectDevice
     * return without doing anything.
     */
    public BLEManager bleManager;
    /**
     * Set by onConnected and by a triaxial data answer, cleared by onDisConnected; write and
     * writeNoHead send nothing while it is false.
     */
    public boolean isConnect = false;
    /**
     * Set back to true on each disconnect.
     */
    public boolean isFirst = true;


    private Activity activity;
    private Context mContext;
    /**
     * The device last passed to connectDevice; every command write goes to it, and the listener
     * setters further down attach to it.
     */
    private BLEDevice bleDevices;
    private String boundDeviceName;
    private String boundMacAddress;

    /**
     * Devices found by rssiScanListener in the current scan, one entry per address; emptied by
     * startScan and handed to btScanCallBack when the scan ends.
     */
    private List<DeviceBean> bleList;
    /**
     * Threshold for rssiScanListener: a result is listed only if its rssi is strictly greater, so
     * with -70 a device at -70 is dropped and one at -69 is kept.
     */
    public int scanRssi = 0;
    private int electricityValue = 0;//电量
    private StringBuilder eventBuilder = new StringBuilder();
    /**
     * Set when a state-0 scan result arrives, not when a scan is started; cleared when the scan
     * ends or is stopped.
     */
    private boolean mIsScanning = false;
    /**
     * Starts at -1, so a version answer that arrives before any revision request matches neither
     * case and only reaches deviceDataCallback.
     */
    private int revisionType = -1;
    /**
     * Lets the branch for more than 100 event records send CLEAR_EVENT_DATA only once; nothing in
     * this class sets it back to true.
     */
    private boolean isFirstClear = true;

    private static NewBTHelper instance;
    /**
     * Runs the delayed connect callback and the triaxial writes; initBT replaces it with a Handler
     * bound to the looper of the thread that calls initBT.
     */
    private Handler mHandler = new Handler();
    private int btState;//手环状态

    private BTStateCallBack btStateCallBack;
    private BTScanCallBack btScanCallBack;
    private DisconnectCallback disconnectCallback;

    private BTDeviceDataCallback deviceDataCallback;
    private BTOtherCallback otherCallback;
    private BTRealtimeCallback realtimeCallback;
    private TemperatureCallback temperatureCallback;
    private BTReadCallBack btReadCallBack;

    private SetCarefitValueCallback carefitValueCallback;
    private BTOrderResponseCallback orderCallback;
    private BTSyncEventCallback eventSyncCallback;
    private BTHasEventCallback hasEventCallback;
    private EventClearCallback eventClearCallback;

    private BatteryValueCallback batteryValueCallback;
    private BluetoothXyzStateCallback bluetoothXyzStateCallback;
    private SportsCallback sportsCallback;
    private SportsHistoryCallback sportsHistoryCallback;
    private BTTriaxialDataCallBack bTTriaxialDataCallBack;
    private TempHistoryCallback tempHistoryCallback;
    private BTHeartDataCallBack btHeartDataCallBack;
    private SleepCallback sleepCallback;
    private SleepHistoryCallback sleepHistoryCallback;
    private SportsLastCallback sportsLastCallback;
    private TempLastCallback tempLastCallback;
    private HeartLastCallback heartLastCallback;
    private SleepLastCallback sleepLastCallback;
    private BTConnectDeviceCallBack btConnectDeviceCallBack;

    /**
     * Creates the single instance lazily; the second check inside the lock stops a thread that
     * waited on the lock from building a second instance after another thread already did.
     */
    public static NewBTHelper getInstance() {
        if (instance == null) {
            synchronized (NewBTHelper.class) {
                if (instance == null) {
                    instance = new NewBTHelper();
                }
            }
        }
        return instance;
    }

    private NewBTHelper() {
    }

    public int getBtState() {
        return btState;
    }

    /**
     * Must run before any scan or connect, because it creates the manager, the device list used by
     * rssiScanListener and the handler. It also loads the saved address under the "macAddress"
     * preference key. Calling it again replaces the manager and empties the list.
     */
    public void initBT(Activity activity) {
        this.activity = activity;
        bleList = new ArrayList<>();
        bleManager = new BLEManager(activity);
        mHandler = new Handler();
        boundMacAddress = SPUtil.get(activity, "macAddress", "").toString();
    }

    //开始扫描
    public void startScan(int rssi) {
        // Installs rssiScanListener, replacing the one set by connectDevice(callback), clears the
        // earlier results and keeps rssi as the threshold; found devices are delivered only when
        // the scan ends, through btScanCallBack.
        if (bleManager == null) return;
        if (bleManager != null) {
            bleManager.setScanListener(rssiScanListener);
        }
        bleList.clear();
        scanRssi = rssi;
        bleManager.startScan(SCAN_TIME);
        btState = BTStartScan;
        if (btStateCallBack != null) btStateCallBack.btState(btState);
    }

    //停止扫描
    public void stopScan() {
        // Returns early until a state-0 result has set mIsScanning, so a stop issued right after
        // startScan, before any result has come in, does not call bleManager.stopScan.
        if (!mIsScanning) return;
        if (bleManager == null) return;
        bleManager.stopScan();
        mIsScanning = false;
        btState = BTStopScan;
        if (btStateCallBack != null) btStateCallBack.btState(btState);
    }

    /**
     * Scans for the bracelet whose address equals the saved "macAddress" preference and connects
     * to it; the caller hears back through the callback only once the bracelet answers the login
     * command.
     */
    public void connectDevice(final BTConnectDeviceCallBack btConnectDeviceCallBack) {
        if (bleManager == null) return;
        if (bleManager != null) {
            bleManager.setScanListener(new ScanListener() {
                @Override
                public void onScanResult(int state, BLEDevice bleDevice, int rssi, byte[] scanRecord, String UUID) {
                    // State 0 carries a found device; any other state means the scan has ended.
                    if (state == 0) {
                        mIsScanning = true;
                        if (bleDevice == null || bleDevice.getName() == null || bleDevice.getAddress() == null)
                            return;
                        // The saved address is read again from preferences through App.activity
                        // for each result; a device with another address is skipped and the scan
                        // goes on.
                        if (bleDevice != null && !bleDevice.getAddress().equals(SPUtil.get(App.activity, "macAddress", "").toString()))
                            return;
                        // When the platform has no Bluetooth adapter the result is dropped and the
                        // scan is not stopped here.
                        BluetoothManager bluetoothManager = (BluetoothManager) App.activity.getSystemService(Context.BLUETOOTH_SERVICE);
                        final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
                        if (mBluetoothAdapter == null) return;
                        if (bleManager == null) return;
                        // The scan is stopped before connecting; mIsScanning guards the state
                        // report so a stop already reported through the other branch is not
                        // reported twice.
                        bleManager.stopScan();
                        if (mIsScanning) {
                            mIsScanning = false;
                            btState = BTStopScan;
                            if (btStateCallBack != null) btStateCallBack.btState(btState);
                        }
                        // Connects with the same callback, so it fires after the login answer.
                        connectDevice(bleDevice, btConnectDeviceCallBack);
                    }
                    //停止扫描
                    else {
                        if (!mIsScanning) return;
                        mIsScanning = false;
                        btState = BTStopScan;
                        if (btStateCallBack != null) btStateCallBack.btState(btState);
                    }
                }
            });
            scanRssi = -1000;
            // BTStartScan is reported at once; the matching device is handled later by the
            // listener above.
            bleManager.startScan(SCAN_TIME);
            btState = BTStartScan;
            if (btStateCallBack != null) btStateCallBack.btState(btState);
        }
    }

    //连接设备
    public void connectDevice(BLEDevice bleDevice, BTConnectDeviceCallBack btConnectDeviceCallBack) {
        // The callback is kept for the login branch of deviceMessageListener, which calls it 800
        // ms after the answer. All six listeners are attached before connect() so events from the
        // new link are handled by this class.
        this.btConnectDeviceCallBack = btConnectDeviceCallBack;
        this.bleDevices = bleDevice;
        boundDeviceName = bleDevices.getName();
        bleDevices.setBLEDeviceListener(bleDeviceListener);
        bleDevices.setDeviceMessageListener(deviceMessageListener);
        bleDevices.setOtherDataListener(otherDataListener);
        bleDevices.setHistoryDataListener(historyDataListener);
        bleDevices.setRealtimeDataListener(realtimeDataListener);
        bleDevices.setErrorListener(errorListener);
        bleDevices.connect();
    }

    //连接设备
    public void connectDevice(BLEDevice bleDevice) {
        // Same steps as the overload above, but btConnectDeviceCallBack is left as it was, so a
        // callback from an earlier connect still fires on the next login answer.
        this.bleDevices = bleDevice;
        boundDeviceName = bleDevices.getName();
        bleDevices.setBLEDeviceListener(bleDeviceListener);
        bleDevices.setDeviceMessageListener(deviceMessageListener);
        bleDevices.setOtherDataListener(otherDataListener);
        bleDevices.setHistoryDataListener(historyDataListener);
        bleDevices.setRealtimeDataListener(realtimeDataListener);
        bleDevices.setErrorListener(errorListener);
        bleDevices.connect();
    }

    //断开连接
    public void disConnectDevice(DisconnectCallback disconnectCallback) {
        // The callback is stored even when there is no device; onDisConnected calls it once and
        // then clears it, so until then it waits for the next disconnect.
        this.disconnectCallback = disconnectCallback;
        if (bleDevices == null) return;
        if (bleDevices != null)
            bleDevices.disconnect();
    }

    //断开连接
    public void disConnectDevice() {
        // Unlike the overload above, this one also skips the disconnect when isConnect is false.
        if (bleDevices == null || !isConnect()) return;
        if (bleDevices != null)
            bleDevices.disconnect();
    }

    public BLEDevice getBleDevices() {
        return bleDevices;
    }

    //发送同步时间指令
    public void synsTime(BTOrderResponseCallback btOrderResponseCallback) {
        // Writes the current time under command 0x01; the answer is matched in the 0x01 branch of
        // deviceMessageListener, which reports true to this callback. The callback is stored even
        // when there is no device.
        this.orderCallback = btOrderResponseCallback;
        if (bleDevices == null) return;
        if (bleDevices != null) {
            byte[] bytes = UtilsTools.nowTimeToBytes();
            write(bytes.length, 0x01, bytes);
        }
    }

    //设置采样点数
    public void setCarefitValue(byte bytes, SetCarefitValueCallback carefitValueCallback) {
        this.carefitValueCallback = carefitValueCallback;
        // The byte is turned into a command by CommandUtil.setEventNumber and sent without a
        // header; the answer reaches this callback as the hex text of the whole answer.
        byte[] value = CommandUtil.setEventNumber(bytes);
        writeNoHead(value);
    }

    public void getFirmwareRevision(BTReadCallBack btReadCallBack) {
        // revisionType is read when the answer arrives, so whichever of getFirmwareRevision and
        // getHardwareRevision ran last before then decides which characters are read and which
        // callback gets them.
        this.btReadCallBack = btReadCallBack;
        this.revisionType = FIRMWARE;
        if (bleDevices == null) return;
        if (bleDevices != null)
            writeNoHead(CommandUtil.GET_FIRMWARE_REVISION);
    }

    public void getHardwareRevision(BTReadCallBack btReadCallBack) {
        // Sends the same command as getFirmwareRevision; only revisionType differs, so the answer
        // is read from characters 0 to 4 of its hex text instead of 4 to 8.
        this.btReadCallBack = btReadCallBack;
        this.revisionType = HARDWARE;
        if (bleDevices == null) return;
        if (bleDevices != null)
            writeNoHead(CommandUtil.GET_FIRMWARE_REVISION);
    }

    public void getBatteryValue(BatteryValueCallback batteryValueCallback) {
        // Sends CommandUtil.OPEN under command 0x14; this callback is called from
        // onRealElectricity, which also keeps the level in electricityValue.
        this.batteryValueCallback = batteryValueCallback;
        if (bleDevices == null) return;
        if (bleDevices != null)
            write(CommandUtil.OPEN.length, 0x14, CommandUtil.OPEN);
    }

    public void synsEvent(BTSyncEventCallback eventCallback) {
        // Records come back through the 0x32 branch of deviceMessageListener, one EventData call
        // per record, with a one-byte {0x00} array marking the end.
        this.eventSyncCallback = eventCallback;
        writeNoHead(CommandUtil.GET_EVENT_DATA);
    }

    public void eventClear(EventClearCallback eventClearCallback) {
        // Completion comes from the 0x33 branch, which always reports true.
        this.eventClearCallback = eventClearCallback;
        writeNoHead(CommandUtil.CLEAR_EVENT_DATA);
    }

    public void sendStartTriaxialOrder() {
        // The state is reported before the device check, so listeners see BTStateStartTriaxialData
        // even when nothing is sent.
        btState = BTStateStartTriaxialData;
        if (btStateCallBack != null) btStateCallBack.btState(btState);
        if (bleDevices == null) return;
        if (bleDevices != null) {
            writeNoHead(CommandUtil.CLEAR_XYZ_DATA);
            // The read command is posted 200 ms after the clear so the two go out in that order
            // with a gap rather than back to back; both pass through writeNoHead and are dropped
            // if the link is down by then.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeNoHead(CommandUtil.GET_XYZ_DATA);
                }
            }, 200);
        }
    }

    /**
     * The clear is posted to mHandler rather than written directly, so it runs on the handler's
     * thread after messages already due there.
     */
    public void clearTriaxialData() {
        if (bleDevices == null) return;
        if (bleDevices != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    writeNoHead(CommandUtil.CLEAR_XYZ_DATA);
                }
            });
    }

    /**
     * Posted to mHandler like clearTriaxialData, and dropped by writeNoHead if the link is down
     * when it runs.
     */
    public void closeTriaxialData() {
        if (bleDevices == null) return;
        if (bleDevices != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    writeNoHead(CommandUtil.CLOSE_XYZ_DATA);
                }
            });
    }

    //获取实时运动数据
    public void startGetSports(SportsCallback sportsCallback) {
        // Opens the live step stream with command 0x31; readings arrive through onRealtimeSports,
        // which feeds both this callback and realtimeCallback.
        this.sportsCallback = sportsCallback;
        write(CommandUtil.OPEN.length, 0x31, CommandUtil.OPEN);
    }

    public void getSportsHistory(SportsHistoryCallback sportsHistoryCallback,Context context) {
        // The context is kept for onHistorySprots, which uses it to store the newest saved step
        // time in preferences.
        this.mContext=context;
        this.sportsHistoryCallback = sportsHistoryCallback;
        write(CommandUtil.OPEN.length, 0x35, CommandUtil.OPEN);
    }

    public void getRealAtmosphericPressure(BTRealtimeCallback realtimeCallback) {
        // Opens command 0x37; onRealtimePressure forwards readings only to realtimeCallback.
        this.realtimeCallback = realtimeCallback;
        write(CommandUtil.OPEN.length, 0x37, CommandUtil.OPEN);
    }


    public void closeRealAtmosphericPressure() {
        // Sends CLOSE under the same 0x37 code that opened the stream; realtimeCallback stays
        // registered.
        write(CommandUtil.CLOSE.length, 0x37, CommandUtil.CLOSE);
    }

    public void getTempHistory(TempHistoryCallback tempHistoryCallback,Context context) {
        this.mContext=context;
        this.tempHistoryCallback = tempHistoryCallback;
        // Command 0x46; the answer is handled by onHistoryTemperature, which saves the new records
        // and then calls this callback.
        write(CommandUtil.OPEN.length, 0x46, CommandUtil.OPEN);
    }


    public void getHeartHistory( BTHeartDataCallBack btHeartDataCallBack, Context context) {
        this.mContext=context;
        this.btHeartDataCallBack = btHeartDataCallBack;
        // Command 0x43; the answer is handled by onHistoryHeart. getHeartRateHistory sends the
        // same command without replacing this callback or the context.
        write(CommandUtil.OPEN.length, 0x43, CommandUtil.OPEN);
    }

    public void getTemperature(TemperatureCallback temperatureCallback) {
        this.temperatureCallback = temperatureCallback;
        // Opens command 0x44; readings come through onRealtimeTemperature.
        write(CommandUtil.OPEN.length, 0x44, CommandUtil.OPEN);
    }

    public void getRealAllHealthData(BTRealtimeCallback realtimeCallback) {
        this.realtimeCallback=realtimeCallback;
        // Shares realtimeCallback with the pressure and other live streams; combined readings
        // arrive through onRealAllHealthData.
        write(CommandUtil.OPEN.length, 0x4b, CommandUtil.OPEN);
    }

    public void closeTemperature(TemperatureCallback temperatureCallback) {
        // Sends CLOSE under 0x44 and replaces the stored temperature callback with the one given.
        this.temperatureCallback = temperatureCallback;
        write(CommandUtil.CLOSE.length, 0x44, CommandUtil.CLOSE);
    }

    /**
     * Splits the timestamp into local year, month, day and hour, dropping minutes; Calendar months
     * start at 0, so index 2 becomes month 3. record_date builds the payload, sent under 0x32, and
     * errorListener calls this callback with true when it reports 0x32 with state 0.
     */
    public void getLastSports(long time, SportsLastCallback sportsLastCallback) {
        this.sportsLastCallback = sportsLastCallback;
        Date date = new Date(time);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        Log.d("", "lxp,挪到历史运动数据:"+year+"年"+month+"月"+day+"日"+hour+"时");
        byte[] aa = UtilsTools.record_date(year, month, day, hour);
        write(aa.length, 0x32, aa);
    }

    /**
     * Same date split as getLastSports; sent under 0x4a and confirmed in errorListener by 0x4a
     * with state 0.
     */
    public void getLastTemp(long time, TempLastCallback tempLastCallback) {
        this.tempLastCallback = tempLastCallback;
        Date date = new Date(time);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        Log.d("", "lxp,挪到历史数据:"+year+"年"+month+"月"+day+"日"+hour+"时");
        byte[] aa = UtilsTools.record_date(year, month, day, hour);
        write(aa.length, 0x4a, aa);
    }

    /**
     * Same date split as getLastSports; sent under 0x39 and confirmed in errorListener by 0x39
     * with state 0.
     */
    public void getLastSleep(long time, SleepLastCallback sleepLastCallback) {
        this.sleepLastCallback = sleepLastCallback;
        Date date = new Date(time);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        Log.d("", "lxp,挪到历史数据:"+year+"年"+month+"月"+day+"日"+hour+"时");
        byte[] aa = UtilsTools.record_date(year, month, day, hour);
        write(aa.length, 0x39, aa);
    }

    /**
     * Same date split as getLastSports; sent under 0x49 and confirmed in errorListener by 0x49
     * with state 0.
     */
    public void getLastRate(long time, HeartLastCallback heartLastCallback) {
        this.heartLastCallback = heartLastCallback;
        Date date = new Date(time);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        Log.d("", "lxp,挪到历史心率数据:"+year+"年"+month+"月"+day+"日"+hour+"时");
        byte[] aa = UtilsTools.record_date(year, month, day, hour);
        write(aa.length, 0x49, aa);
    }


    /**
     * Opens command 0x33; results come through onRecentSleep, which feeds both this callback and
     * realtimeCallback.
     */
    public void startGetSleep(SleepCallback sleepCallback) {
        this.sleepCallback = sleepCallback;
        write(CommandUtil.OPEN.length, 0x33, CommandUtil.OPEN);
    }

    /**
     * Command 0x34; onHistoryDetailedSleep saves the records and uses the context kept here for
     * the preference write.
     */
    public void getSleepHistory(SleepHistoryCallback sleepHistoryCallback,Context context) {
        this.mContext=context;
        this.sleepHistoryCallback = sleepHistoryCallback;
        write(CommandUtil.OPEN.length, 0x34, CommandUtil.OPEN);
    }



    /**
     * The same field is used by getHeartHistory, onRealtimeHearts and onHistoryHeart.
     */
    public void setBtHeartDataCallBack(BTHeartDataCallBack btHeartDataCallBack) {
        this.btHeartDataCallBack = btHeartDataCallBack;
    }



    /**
     * Uses whichever heart callback was set earlier; readings come through onRealtimeHearts.
     */
    public void startGetHeartRate() {
        write(CommandUtil.OPEN.length, 0x41, CommandUtil.OPEN);
    }

    public void closeGetHeartRate() {
        write(CommandUtil.CLOSE.length, 0x41, CommandUtil.CLOSE);
    }

    /**
     * Same command as getHeartHistory without changing the callback or mContext.
     */
    public void getHeartRateHistory() {
        write(CommandUtil.OPEN.length, 0x43, CommandUtil.OPEN);
    }




    public void startEvent() {
        writeNoHead(CommandUtil.START_EVENT);
    }

    /**
     * Given the connected device 800 ms after the bracelet answers the login command.
     */
    public interface BTConnectDeviceCallBack {
        void connectDevice(BLEDevice bleDevice);
    }


    /**
     * Drops the command silently when isConnect is false; otherwise passes length, command code
     * and payload to bleDevices, which is set by connectDevice before isConnect can become true
     * through its listeners.
     */
    public void write(final int valueLength, final int cmd, final byte[] value) {
        if (!isConnect) return;
        bleDevices.write(valueLength, cmd, value);
    }

    /**
     * Passes 0 for length and command, so the prebuilt CommandUtil arrays go out as they are; also
     * dropped while disconnected.
     */
    public void writeNoHead(final byte[] value) {
        if (!isConnect) return;
        bleDevices.write_nohead(0, 0, value);
    }

    public boolean isConnect() {
        return isConnect;
    }

    public String getBoundDeviceName() {
        return boundDeviceName;
    }

    public void setBtStateCallBack(BTStateCallBack btStateCallBack) {
        this.btStateCallBack = btStateCallBack;
    }


    public void setBtScanCallBack(BTScanCallBack btScanCallBack) {
        this.btScanCallBack = btScanCallBack;
    }



    /**
     * These setters swap listeners on the current device only and do nothing without one; the next
     * connectDevice puts this class's own listeners back.
     */
    public void setBleDeviceListener(BLEDeviceListener listener) {
        if (bleDevices != null)
            bleDevices.setBLEDeviceListener(listener);
    }

    public void setRealtimeDataListener(RealtimeDataListener listener) {
        if (bleDevices != null) {
            bleDevices.setRealtimeDataListener(listener);
        }
    }

    public void setOtherDataListener(OtherDataListener listener) {
        if (bleDevices != null) {
            bleDevices.setOtherDataListener(listener);
        }
    }

    public void setHistoryDataListener(HistoryDataListener listener) {
        if (bleDevices != null) {
            bleDevices.setHistoryDataListener(listener);
        }
    }

    public void setDeviceMessageListener(DeviceMessageListener listener) {
        if (bleDevices != null) {
            bleDevices.setDeviceMessageListener(listener);
        }
    }

    /**
     * Receives every send result except codes 0x4a, 0x4b and 0x4c, with the code already rewritten
     * as described in onSendResult.
     */
    public void setDeviceDataCallback(BTDeviceDataCallback deviceDataCallback) {
        this.deviceDataCallback = deviceDataCallback;
    }

    public void setOtherCallback(BTOtherCallback otherCallback) {
        this.otherCallback = otherCallback;
    }

    public void setRealtimeCallback(BTRealtimeCallback realtimeCallback) {
        this.realtimeCallback = realtimeCallback;
    }

    public void setTemperatureCallback(TemperatureCallback temperatureCallback) {
        this.temperatureCallback = temperatureCallback;
    }

    public void setHasEventCallback(BTHasEventCallback hasEventCallback) {
        this.hasEventCallback = hasEventCallback;
    }

    public void setEventSyncCallback(BTSyncEventCallback eventSyncCallback) {
        this.eventSyncCallback = eventSyncCallback;
    }

    public void setBatteryValueCallback(BatteryValueCallback batteryValueCallback) {
        this.batteryValueCallback = batteryValueCallback;
    }

    public void setbTTriaxialDataCallBack(BTTriaxialDataCallBack bTTriaxialDataCallBack) {
        this.bTTriaxialDataCallBack = bTTriaxialDataCallBack;
    }

    //搜索回调
    public ScanListener rssiScanListener = new ScanListener() {
        // Installed by startScan; collects matching devices while the scan runs and gives the list
        // to btScanCallBack once the library reports the scan has ended.
        @Override
        public void onScanResult(int state, BLEDevice ble_device, int Rssi, byte[] scanRecord, String deviceUUID) {
            // Each state-0 result reports BTStartScan again, so btStateCallBack can receive it
            // many times in one scan.
            if (state == 0) {//开始扫描
                mIsScanning = true;
                btState = BTStartScan;
                if (btStateCallBack != null) btStateCallBack.btState(btState);
                // A result is dropped when its name is missing, its rssi is at or below scanRssi,
                // or its name lacks the SCAN_NAME prefix.
                if (ble_device == null
                        || ble_device.getName() == null
                        || Rssi <= scanRssi
                        || ble_device == null
                        || !ble_device.getName().startsWith(SCAN_NAME))
                    return;
                // Seeds the empty list so the loop below always has an entry to compare with.
                if (bleList.size() == 0) {
                    DeviceBean beansFirst = new DeviceBean();
                    beansFirst.setDevice(ble_device);
                    beansFirst.setName(ble_device.getName());
                    beansFirst.setAddress(ble_device.getAddress());
                    beansFirst.setRssi(Rssi);
                    beansFirst.setUuid(deviceUUID);
                    bleList.add(beansFirst);
                }
                // An address is added only when the last entry is reached with no match. With one
                // entry and a new device, i=0 differs and is last, so it is added; the size
                // becomes 2 and i=1 then matches the new entry and breaks. A known address breaks
                // at its own index, keeping the rssi it was first seen with.
                for (int i = 0; i < bleList.size(); i++) {
                    if (bleList.get(i).getAddress().equals(ble_device.getAddress()))
                        break;
                    if (i == bleList.size() - 1 && !bleList.get(i).getAddress().equals(ble_device.getAddress())) {
                        DeviceBean beans = new DeviceBean();
                        beans.setDevice(ble_device);
                        beans.setName(ble_device.getName());
                        beans.setAddress(ble_device.getAddress());
                        beans.setRssi(Rssi);
                        beans.setUuid(deviceUUID);
                        bleList.add(beans);
                    }
                }

            }
            //停止扫描
            else {
                // The list is delivered only at the end of the scan, holding every match from it.
                mIsScanning = false;
                btState = BTStopScan;
                if (btStateCallBack != null) btStateCallBack.btState(btState);
                if (btScanCallBack != null)
                    btScanCallBack.scanResult(bleList);
            }
        }
    };
    //远程设备连接状态监听器
    BLEDeviceListener bleDeviceListener = new BLEDeviceListener() {

        @Override
        public void updateRssi(String mac, int rssi) {

        }

        @Override
        public void onConnected(String address) {
            // isConnect must be true before the login write, because write drops commands
            // otherwise. The answer to this 0x24 command is the one that lands in the 0x18 branch
            // of onSendResult.
            isConnect = true;
            btState = BTStateConnected;
            if (btStateCallBack != null) btStateCallBack.btState(btState);
            write(CommandUtil.SUPER_BOUND_LOGIN.length, 0x24, CommandUtil.SUPER_BOUND_LOGIN);
            boundDeviceName = bleDevices.getName();
            boundMacAddress=bleDevices.getAddress();
        }

        @Override
        public void onDisConnected(String address) {
            // Clears the connection flags, reports BTStateDisConnected and fires the pending
            // disconnect callback once before clearing it.
            isFirst = true;
            isConnect = false;
            btState = BTStateDisConnected;
            if (btStateCallBack != null) btStateCallBack.btState(btState);
            if (disconnectCallback != null) {
                disconnectCallback.result(true);
                disconnectCallback = null;
            }
        }
    };

    // 设备信息监听器
    DeviceMessageListener deviceMessageListener = new DeviceMessageListener() {
        @Override
        public void onSendResult(String mac, int cmd, byte[] datas) {
            // Codes 0x4a, 0x4b and 0x4c skip this block entirely, so they reach neither
            // deviceDataCallback nor the switch.
            if (cmd != 0x4a&&cmd!=0x4b&&cmd!=0x4c) {
                // The code is rewritten as its hex digits read as decimal, and the case labels
                // compare against that value: cmd 0x24 gives "24", read as 24, which equals 0x18,
                // so the login answer lands in case 0x18. Likewise case 0x38 is reached by cmd
                // 0x56, case 0x32 by 0x50, case 0x33 by 0x51, case 0x3a by 0x58 and case 0x39 by
                // 0x57.
                int comand = Integer.valueOf(Integer.toHexString(cmd));

                if (deviceDataCallback != null)
                    deviceDataCallback.OnDeviceResult(mac, comand, datas);

                switch (comand) {
                    case 0x18://登录成功指令
                        // The connect callback runs 800 ms after the answer and gets bleDevices as
                        // it is at that moment.
                        if (btConnectDeviceCallBack != null)
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    btConnectDeviceCallBack.connectDevice(bleDevices);
                                }
                            }, 800);
                        break;
                    //版本号
                    case 0x38:
                        // Without a reader nothing more is done; an answer shorter than 6 bytes is
                        // ignored.
                        if (btReadCallBack == null) return;
                        if (datas == null || datas.length < 6) break;
                        // The payload starts at byte 6; up to 14 bytes are copied and any
                        // shortfall stays zero. Firmware uses characters 4 to 8 of its hex text
                        // and also saves them under "deviceVersion"; hardware uses characters 0 to
                        // 4 and saves nothing.
                        byte[] respDatas = new byte[14]; //字节数组
                        System.arraycopy(datas, 6, respDatas, 0, Math.min(datas.length - 6, respDatas.length));
                        String hexStr = HexUtils.bytes2HexString(respDatas);
                        switch (revisionType) {
                            case FIRMWARE:
                                SPUtil.putString(App.activity, "deviceVersion", hexStr.substring(4, 8));
                                btReadCallBack.readValue(String.valueOf(comand), UtilsTools.getVersion(hexStr.substring(4, 8)));
                                break;
                            case HARDWARE:
                                btReadCallBack.readValue(String.valueOf(comand), UtilsTools.getVersion(hexStr.substring(0, 4)));
                                break;
                        }
                        break;
                    case 0x32://数据指令1
                        //总命令数和上传数
                        if (datas == null || datas.length < 6) break;
                        // Index and total are characters 4 to 8 and 8 to 12 of the whole answer's
                        // hex text, parsed as decimal: characters "0003" give 3.
                        int currentUpdateIndex = Integer.valueOf(HexUtils.bytes2HexString(datas).substring(4, 8));
                        int totalUpdateNumber = Integer.valueOf(HexUtils.bytes2HexString(datas).substring(8, 12));
                        byte[] temp1 = new byte[14]; //字节数组
                        // Up to 14 payload bytes after offset 6 form the record, zero-filled when
                        // the answer is shorter.
                        System.arraycopy(datas, 6, temp1, 0, Math.min(datas.length - 6, temp1.length));
                        // A total of 0 sends only the end marker.
                        if (totalUpdateNumber == 0) {//没有事件数据
                            if (eventSyncCallback != null) eventSyncCallback.EventData(new byte[]{0x00});
                            return;
                        }
                        // For more than 100 records CLEAR_EVENT_DATA and the end marker are sent
                        // once, guarded by isFirstClear; later packets of such a batch return with
                        // no callback.
                        if (totalUpdateNumber > 100) {
                            if (isFirstClear) {
                                writeNoHead(CommandUtil.CLEAR_EVENT_DATA);
                                if (eventSyncCallback != null) eventSyncCallback.EventData(new byte[]{0x00});
                                isFirstClear = false;
                            }
                            return;
                        }
                        // A single record is either a fixed no-event pattern, an old event or a
                        // live one.
                        if (totalUpdateNumber == 1) {
                            String none = HexUtils.bytes2HexString(temp1).substring(0, 10);
                            if (none.equals("5A9F964E02")) {
                                if (eventSyncCallback != null) eventSyncCallback.EventData(new byte[]{0x00});
                                return;
                            }
                            // The first four payload bytes are read as a hexadecimal seconds count
                            // and compared with the current time in seconds. More than 10 seconds
                            // behind counts as history and is followed by the end marker;
                            // otherwise it goes to hasEventCallback with no end marker. A stamp 30
                            // seconds behind goes to history.
                            long timeMill = Long.parseLong(none.substring(0, 8), 16);
                            if ((System.currentTimeMillis() / 1000 - timeMill) > 10) {//过期事件
                                if (eventSyncCallback != null) eventSyncCallback.EventData(temp1);
                                if (eventSyncCallback != null) eventSyncCallback.EventData(new byte[]{0x00});
                            } else {//实时事件
                                if (hasEventCallback != null) hasEventCallback.hasEvent(temp1);
                            }
                            return;
                        }
                        // For 2 to 100 records each one is forwarded, and the end marker follows
                        // only for the packet whose index equals the total; if none carries that
                        // index, no end marker is sent.
                        if (eventSyncCallback != null)
                            eventSyncCallback.EventData(temp1);//发送历史事件数据
                        //最后一条
                        if (currentUpdateIndex != totalUpdateNumber) return;
                        if (eventSyncCallback != null)
                            eventSyncCallback.EventData(new byte[]{0x00});
                        break;
                    case 0x33://数据指令2
                        // Always reports true; the answer's bytes are not checked.
                        if (eventClearCallback != null) eventClearCallback.clearResult(true);
                        break;
                    case 0x01://同步时间应答
                        if (orderCallback != null) orderCallback.isOrderSuccessful(true);
                        break;

                    case 0x3a://三轴加速度数据
                        // A triaxial data answer also marks the link as connected before the raw
                        // bytes are forwarded.
                        isConnect = true;
                        if (bTTriaxialDataCallBack != null) bTTriaxialDataCallBack.triaxialData(datas);
                        break;
                    case 0x39://下发采样点数
                        // Passes the hex text of the whole answer, header included.
                        if (carefitValueCallback != null)
                            carefitValueCallback.result(HexUtils.bytes2HexString(datas));
                        break;
                }
            }
        }

        @Override
        public void onSendHistory(String s, int i, List<byte[]> list) {

        }
    };

    // 其他设置或操作结果回调接口
    OtherDataListener otherDataListener = new OtherDataListener() {
        // Only login, bind and unbind results are forwarded, to otherCallback; the other events
        // are ignored.
        @Override
        public void onFunction(String address, int action, int type, int minute, int info, int sum, int serialNumber) {

        }

        @Override
        public void onAlarmList(String mac, ArrayList<int[]> list) {
        }

        @Override
        public void onLogin(String mac, boolean isOK) {
            if (otherCallback != null) otherCallback.OnLogin(mac, isOK);
        }

        @Override
        public void onbound(String mac, boolean isOK) {
            if (otherCallback != null) otherCallback.OnBound(mac, isOK);
        }

        @Override
        public void onDelbound(String mac, boolean isSuccess) {
            if (otherCallback != null) otherCallback.OnUnBound(mac, isSuccess);
        }

        @Override
        public void onSendImageAndFontsResult(String s, int order, int position, int progress) {

        }

        @Override
        public void onFall(String s, int i) {

        }
    };

    // 实时数据回调接口
    RealtimeDataListener realtimeDataListener = new RealtimeDataListener() {
        // Each reading goes to the shared realtimeCallback and also to the narrower callback set
        // by the matching start method; either may be null and is then skipped.
        @Override
        public void onRealtimeSports(String mac, int step, int distance, int cal) {
            if (realtimeCallback != null)
                realtimeCallback.onRealtimeSports(mac, step, distance, cal);
            if(sportsCallback!=null)
                sportsCallback.onRealtimeSports(step, distance, cal);
        }

        @Override
        public void onRealtimeHearts(String mac, int hear) {
            if (realtimeCallback != null) realtimeCallback.onRealtimeHearts(mac, hear);
            if(btHeartDataCallBack!=null)
                btHeartDataCallBack.onRealtimeHearts(hear);
        }

        @Override
        public void onRealtimeTemperature(String mac, float temp) {
            if (realtimeCallback != null) realtimeCallback.onRealtimeTemperature(mac, temp);
            if(temperatureCallback!=null)
                temperatureCallback.onRealtimeTemperature(temp);
        }

        @Override
        public void onRealtimePressure(String mac, float airTemp, float atmos, float altitude) {
        if(realtimeCallback!=null)
            realtimeCallback.onRealtimePressure(mac, airTemp, atmos, altitude);
        }

        @Override
        public void onRecentSleep(String mac, int[] result, int[] st, int[] et) {
            if(realtimeCallback!=null) realtimeCallback.onRecentSleep(mac, result, st, et);
            if(sleepCallback!=null) sleepCallback.onRecentSleep(result,st,et);
        }

        @Override
        public void onRealLocationAction(String mac, int gyro, int action_level) {
            if(realtimeCallback!=null)
                realtimeCallback.onRealLocationAction(mac, gyro, action_level);
        }

        @Override
        public void onRealElectricity(String mac, int electricity) {
            // The last level is kept in electricityValue before the callbacks run.
            electricityValue = electricity;
        if(realtimeCallback!=null)    realtimeCallback.onRealElectricity(mac, electricity);
            if(batteryValueCallback!=null) batteryValueCallback.batteryValue(electricity);
        }

        @Override
        public void onRealAllHealthData(String mac, int heart, int step, int distance, int calorie, int elec) {
            if(realtimeCallback!=null)    realtimeCallback.onRealAllHealthData(mac,heart, step, distance, calorie, elec);
        }

        @Override
        public void onRealRawAcceleration(String mac, int act_value, int gyro_x, int gyro_y) {

        }

        @Override
        public void onRealRawEulerangles(String mac, int q1, int q2, int q3, int q4) {

        }

        @Override
        public void onRealRawHearRatePeak(String mac, String inputStr) {

        }

        @Override
        public void onRealRawHearrate(String mac, byte[] hearRateBytes) {
            if(realtimeCallback!=null )    realtimeCallback.onRealRawHearrate(mac,hearRateBytes);
        }

        @Override
        public void onRawHearRatePeakPointer(String mac, byte[] peakInput) {

        }
    };

    //错误指令回调接口
    ErrorListener errorListener = new ErrorListener() {
        // Every send result is logged. For the four commands sent by the getLast methods, state 0
        // confirms the request to the matching callback with true; any other state or code gives
        // no callback.
        @Override
        public void onError(String macAddress, int mes, int state) {
            String result = "应答指令:0x" + Integer.toHexString(mes) + ",发送结果:" + state;
            Log.d("", "lxp,errorListener:" + result);

            //判断历史数据发送成功
            if(mes==0x32&&state==0){
                if(sportsLastCallback!=null){
                    sportsLastCallback.onLastSprots(true);
                }
            }
            if(mes==0x4a&&state==0){
                if(tempLastCallback!=null){
                    tempLastCallback.onLastTemp(true);
                }
            }
            if(mes==0x49&&state==0){
                if(heartLastCallback!=null){
                    heartLastCallback.onLastHeart(true);
                }
            }
            if(mes==0x39&&state==0){
                if(sleepLastCallback!=null){
                    sleepLastCallback.onLastSleep(true);
                }
            }

        }
    };

    //历史数据回调监听
    HistoryDataListener historyDataListener = new HistoryDataListener() {
        @Override
        public void onHistorySprots(String mac, ArrayList<Long> timeList, ArrayList<Integer> value) {
            // Received times are checked against today's stored step times using getDiffTime.
            // Each value is taken at the position of its time in the received list. Each record gets a random
            // UUID with the dashes removed as its id.
            List<DBModel> dbList1 = DBUtil.getDayStep(System.currentTimeMillis());
            // Only the times are taken from the stored records, since getDiffTime compares time
            // lists.
            ArrayList<Long> dbList=new ArrayList<>() ;
            for (DBModel model:dbList1){
                dbList.add(model.getTimeInMillis());
            }

           ArrayList<Long> timeListDiff= UtilsTools.getDiffTime(timeList,dbList);

            for (int i = 0; i < timeListDiff.size(); i++) {
                DBModel model = new DBModel();
                model.setTimeInMillis((Long)timeListDiff.get(i));
                // indexOf returns the first position of a time, so a time repeated in timeList
                // always takes the value at its first position. Each saved record gets a fresh
                // dash-free UUID id.
                model.setStepCount(value.get(timeList.indexOf(timeListDiff.get(i))));
                String uuid=UUID.randomUUID().toString();
                model.setId(uuid.replaceAll("-",""));

                Log.d("", "lxp,插库:"+model.getTimeInMillis());
                DBUtil.saveStepDb(model);


            }
            // The time stored under "lastSyncdataTime" is the newest in the database, not in this
            // batch, and is written with the context kept by the last history request.
            long maxtime= DBUtil.getStepModelMaxTime();
            SPUtil.putLong(mContext,"lastSyncdataTime",maxtime);

            // The callback gets the full received lists, including times that were already stored.
            if(sportsHistoryCallback!=null){
                sportsHistoryCallback.onHistorySprots(timeList,value);
            }

        }

        @Override
        public void onHistoryDetailedSleep(String mac, ArrayList<Long> timeList, ArrayList<Integer> value) {

            // Sleep records are not compared with stored ones; each received record is built with
            // a fresh dash-free UUID id.
            for (int i = 0; i < timeList.size(); i++) {
                SleepModel model = new SleepModel();
                model.setTimeInMillis((Long)timeList.get(i));
                model.setSleepCount(value.get(i));
                String uuid=UUID.randomUUID().toString();
                model.setId(uuid.replaceAll("-",""));
                // Only records whose DateUtils.getHour is above 18 or below 10 are saved: hour 22
                // and hour 9 are kept, hour 18 and hour 10 are dropped. The callback still gets
                // every received record.
                if(DateUtils.getHour(model.getTimeInMillis())>18||DateUtils.getHour(model.getTimeInMillis())<10){
                    DBUtil.saveSleepDb(model);
                }

            }
            // The newest stored sleep time is kept under "lastSyncdataTimeSleep" with the context
            // from the last history request.
            long maxtime= DBUtil.getSleepModelMaxTime();
            SPUtil.putLong(mContext,"lastSyncdataTimeSleep",maxtime);

            if(sleepHistoryCallback!=null){
                sleepHistoryCallback.onHistoryDetailedSleep(timeList,value);
            }
        }

        @Override
        public void onHistoryHeart(String mac, ArrayList<Long> timeList, ArrayList<Integer> value) {
            // Today's stored heart times are compared with the received ones through getDiffTime,
            // as for steps.
            List<HeartModel> dbList1 = DBUtil.getDayHeart(System.currentTimeMillis());
            ArrayList<Long> dbList=new ArrayList<>() ;
            for (HeartModel model:dbList1){
                dbList.add(model.getTimeInMillis());
            }

            ArrayList<Long> timeListDiff= UtilsTools.getDiffTime(timeList,dbList);

            for (int i = 0; i < timeListDiff.size(); i++) {

                HeartModel model = new HeartModel();
                model.setTimeInMillis((Long)timeListDiff.get(i));
                model.setHeartCount(value.get(timeList.indexOf(timeListDiff.get(i))));
                String uuid=UUID.randomUUID().toString();
                model.setId(uuid.replaceAll("-",""));
                    // Counts of 254 and above are not saved but still appear in the lists passed
                    // to the callback; the newest stored heart time then goes under
                    // "lastSyncdataTimeHeart".
                    if(model.getHeartCount()<254){
                        DBUtil.saveHeartDb(model);
                        Log.d("", "lxp,addaddadd");
                    }
            }
            long maxtime= DBUtil.getHeartModelMaxTime();
            SPUtil.putLong(mContext,"lastSyncdataTimeHeart",maxtime);

            if(btHeartDataCallBack!=null){
                btHeartDataCallBack.onHistoryHeart(timeList,value);
            }
        }

        @Override
        public void onHistoryTemperature(String mac, ArrayList<Long> timeList, ArrayList<Float> temps) {

            // Today's stored temperature times are compared with the received ones through
            // getDiffTime, as for steps.
            List<TempModel> dbList1 = DBUtil.getDayTemp(System.currentTimeMillis());
            ArrayList<Long> dbList=new ArrayList<>() ;
            for (TempModel model:dbList1){
                dbList.add(model.getTimeInMillis());
            }

            ArrayList<Long> timeListDiff= UtilsTools.getDiffTime(timeList,dbList);

            for (int i = 0; i <timeListDiff.size(); i++) {
                TempModel model = new TempModel();
                model.setTimeInMillis((Long)timeListDiff.get(i));
                model.setTempCount(temps.get(timeList.indexOf(timeListDiff.get(i))));
                String uuid=UUID.randomUUID().toString();
                model.setId(uuid.replaceAll("-",""));
                Log.d("", "lxp,插库:"+model.getTimeInMillis());
                // Readings of 50 and above are not saved; as with heart data, the callback still
                // gets all received readings, and the newest stored time goes under
                // "lastSyncdataTimeTemp".
                if(model.getTempCount()<50)
                    DBUtil.saveTempDb(model);
            }
            long maxtime= DBUtil.getTempModelMaxTime();
            SPUtil.putLong(mContext,"lastSyncdataTimeTemp",maxtime);

            if(tempHistoryCallback!=null){
                tempHistoryCallback.onHistoryTemp(timeList,temps);
            }

        }

        @Override
        public void onHistoryLocationAction(String s, ArrayList<Long> arrayList, ArrayList<Integer[]> arrayList1) {

        }

        @Override
        public void onHistoryTourniquet(String s, ArrayList<Long> arrayList, ArrayList<Integer[]> arrayList1) {

        }
    };
}
