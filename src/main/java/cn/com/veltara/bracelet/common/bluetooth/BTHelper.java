/*
 * Singleton that scans for, connects to and exchanges data with a Bluetooth LE wristband over
 * GATT, and passes results to registered callbacks. initBT must run first: it stores the context
 * and adapter, and it creates the Handler and loads the bound MAC address from preferences. A
 * name-filtered scan either connects straight to the bound address or hands its results to the
 * scan callback. After connecting, services are discovered, known characteristics are cached, and
 * notifications are enabled on a staggered 100 ms schedule before the state becomes
 * BTStateDataReady. Command methods then write hex frames to the order characteristic, and
 * onCharacteristicChanged matches the notified replies and routes data to the listeners.
 */
package cn.com.veltara.bracelet.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.veltara.bracelet.common.bluetooth.callback.BTHasEventCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTHeartDataCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTOrderResponseCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTReadCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTScanCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTStateCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTSyncEventCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTTriaxialDataCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BatteryValueCallback;
import cn.com.veltara.bracelet.common.helper.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class BTHelper {

    private BluetoothAdapter mbleAdapter;
    private Context context;
    /**
     * Guards scanDevice and stopScan so only one scan is started. It is set only after startScan
     * returns without throwing, and it is cleared by stopScan and on disconnect.
     */
    private boolean mIsScanning = false;
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the same
     * connection state, characteristics and listeners.
     */
    private static BTHelper btHelper;
    /**
     * Last state code set by the GATT callbacks, one of the BTState constants. It starts at 0,
     * which is the value of BTStateOpen.
     */
    private int btState;
    /**
     * Non-null from the moment a connection attempt starts. isConnect reads it, and the scan
     * callback skips the bound-address connect while it is set.
     */
    private BluetoothDevice btDevice;
    //设备名，用于过滤
    public static final String DEVICE_NAME = "iFT";
    //扫描时间
    private static final long SCAN_DURATION = 5 * 1000;
    /**
     * Handle used for every read, write and notification setup. It is assigned when connecting and
     * again in onServicesDiscovered.
     */
    private BluetoothGatt bleGatt;
    //扫描回调
    private BTScanCallBack btScanCallBack;
    private BTStateCallBack btStateCallBack;
    private BTHeartDataCallBack btHeartDataCallBack;
    private BTTriaxialDataCallBack bTTriaxialDataCallBack;
    private BTConnectDeviceCallBack btConnectDeviceCallBack;
    private BTOrderResponseCallback orderCallback;

    private BTReadCallBack btReadCallBack;
    private Handler handler;
    /**
     * Characteristics of service fe00, filled in by processServices. They are null until service
     * discovery has run for the current connection.
     */
    private BluetoothGattCharacteristic orderCharacteristic, heartDataCharacteristic, triaxialDataCharacteristic;
    private BTHasEventCallback hasEventCallback;
    private BatteryValueCallback batteryValueCallback;
    private BTSyncEventCallback eventSyncCallback;
    private BluetoothGattCharacteristic batteryCharacteristic, eventDataCharacteristic;
    /**
     * scanRecordStr holds the hex form of the bound device's raw advertisement, captured in
     * onBatchScanResults and sliced by getProductId.
     */
    private String boundMacAddress, scanRecordStr;
    private BluetoothGattCharacteristic firmwareRevisionCharacteristic, softwareRevisionCharacteristic, hardwareRevisionCharacteristic;
    // 是否处理了事件
    private boolean isEvent;
    /**
     * Hex form of the latest notification on the order characteristic, compared against the known
     * reply frames.
     */
    private String responseStr = "";
    //启动
    public static final int BTStateOpen = 0;
    //关闭
    public static final int BTStateClose = 1;
    //连接
    public static final int BTStateConnected = 2;
    //断开
    public static final int BTStateDisConnected = 3;
    //连接后服务被发现状态，可以传数据了
    public static final int BTStateDataReady = 4;
    // 开始心率测量
    public static final int BTStateStartHeartData = 5;
    // 停止心率测量
    public static final int BTStateStopHeartData = 6;
    // 开始三轴测量
    public static final int BTStateStartTriaxialData = 7;
    // 停止三轴测量
    public static final int BTStateStopTriaxialData = 8;


    private BTHelper() {
    }

    public static BTHelper getInstance() {
        if (btHelper == null) {
            btHelper = new BTHelper();
        }
        return btHelper;
    }

    public int getBtState() {
        return btState;
    }

    /**
     * When the adapter is missing or switched off, this only logs: handler stays null and
     * boundMacAddress is not loaded. The methods that post to handler therefore depend on initBT
     * being called again once Bluetooth is on.
     */
    public void initBT(Context context) {
        this.context = context;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mbleAdapter = bluetoothManager.getAdapter();
        if (mbleAdapter == null || !mbleAdapter.isEnabled()) {
            Log.e("mbleAdapter", "蓝牙没有打开！！！");
        } else {
            handler = new Handler();
            // Preference key "macAddress" with an empty default. An empty value makes the scan
            // callback report results instead of auto-connecting.
            boundMacAddress = SPUtil.get(context, "macAddress", "").toString();
        }
    }

    public void setmIsScanning(boolean mIsScanning) {
        this.mIsScanning = mIsScanning;
    }

    /**
     * Passes the same scanCallback instance that scanDevice registered, which is how the scanner
     * identifies the scan to stop.
     */
    public void stopScan() {
        if (mIsScanning) {
            final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            scanner.stopScan(scanCallback);
            mIsScanning = false;
        }
    }

    /**
     * The 1000 ms report delay makes the scanner deliver results in batches through
     * onBatchScanResults rather than onScanResult. The filter keeps only devices advertising the
     * name DEVICE_NAME. If startScan throws, mIsScanning stays false, so a later call tries again.
     */
    public void scanDevice() {
        if (!mIsScanning) {
            final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            final ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(1000)
                    .setUseHardwareBatchingIfSupported(false).build();
            final List<ScanFilter> filters = new ArrayList<>();
            ScanFilter.Builder builder = new ScanFilter.Builder();
            builder.setDeviceName(DEVICE_NAME);
            filters.add(builder.build());
            try {
                scanner.startScan(filters, settings, scanCallback);
                mIsScanning = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BluetoothAdapter getBTAdapter() {
        return mbleAdapter;
    }

    /**
     * Each characteristic gets its own delayed post, 100 ms apart, because an Android GATT client
     * handles one outstanding operation at a time. With four characteristics the posts run at 0,
     * 100, 200 and 300 ms, and the final step runs at 400 ms. The final step reads
     * batteryCharacteristic when it runs, so the value assigned later in processServices is
     * already in place by then.
     */
    private void enableNotificationCharacteristic(List<BluetoothGattCharacteristic> characteristics) {
        for (int i = 0; i < characteristics.size(); i++) {
            final BluetoothGattCharacteristic characteristic = characteristics.get(i);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    enableNotification(true, characteristic);
                }
            }, 100 * i);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (btConnectDeviceCallBack != null) {
                    btConnectDeviceCallBack.connectDevice(btDevice);
                }
                btState = BTStateDataReady;
                if (btStateCallBack != null) {
                    btStateCallBack.btState(BTStateDataReady);
                }
                enableNotification(true, batteryCharacteristic);
            }
        }, 100 * characteristics.size());
    }

    /**
     * Notifications need two steps. setCharacteristicNotification makes the phone deliver updates,
     * and writing the standard Client Characteristic Configuration descriptor (0x2902) tells the
     * peripheral to send them. The method returns false for a null gatt or characteristic, a local
     * failure or a missing descriptor. Otherwise it returns whether the descriptor write was
     * queued.
     */
    private boolean enableNotification(boolean enable,
                                       BluetoothGattCharacteristic characteristic) {
        if (bleGatt == null || characteristic == null) {
            return false;
        }
        if (!bleGatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor clientConfig = characteristic
                .getDescriptor(UUID
                        .fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (clientConfig == null) {
            return false;
        }
        if (enable) {
            clientConfig
                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            clientConfig
                    .setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        return bleGatt.writeDescriptor(clientConfig);
    }

    /**
     * Closes the client and clears btDevice so isConnect reports false. The bleGatt field keeps
     * the closed handle; clearBt is what nulls it.
     */
    public void disConnectDevice() {
        if (bleGatt != null) {
            bleGatt.disconnect();
            bleGatt.close();
            btDevice = null;
        }
    }

    /**
     * With autoConnect set to false, this makes a direct connection attempt. Connection progress
     * arrives in mBluetoothGattCallback.
     */
    public void connectDevice(BluetoothDevice btDevice, BTConnectDeviceCallBack btConnectDeviceCallBack) {
        this.btConnectDeviceCallBack = btConnectDeviceCallBack;
        this.btDevice = btDevice;
        bleGatt = btDevice.connectGatt(context, false, mBluetoothGattCallback);
    }

    /**
     * Does not connect by itself. A connection only follows if a batched scan result matches
     * boundMacAddress. The callback fires once notifications are set up.
     */
    public void connectDevice(BTConnectDeviceCallBack btConnectDeviceCallBack) {
        this.btConnectDeviceCallBack = btConnectDeviceCallBack;
        scanDevice();
    }


    /**
     * Notification on the triaxial characteristic is requested first, and the command is written
     * 500 ms later so the descriptor write can finish. If enabling fails, no command is sent.
     */
    public void sendStartTriaxialOrder() {
        if (enableNotification(true, triaxialDataCharacteristic)) {
            orderCharacteristic.setValue(HexUtils.getHexBytes("7F17"));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleGatt.writeCharacteristic(orderCharacteristic);
                }
            }, 500);
        }
    }

    /**
     * Writes at once with no delay. The triaxial notification is left enabled.
     */
    public void sendStopTriaxialOrder() {
        orderCharacteristic.setValue(HexUtils.getHexBytes("7F19"));
        bleGatt.writeCharacteristic(orderCharacteristic);
    }

    /**
     * Same sequence as the overload without a callback. orderCallback is answered when the 7F177F
     * reply arrives in onCharacteristicChanged.
     */
    public void sendStartTriaxialOrder(BTOrderResponseCallback orderCallback) {
        this.orderCallback = orderCallback;
        if (enableNotification(true, triaxialDataCharacteristic)) {
            orderCharacteristic.setValue(HexUtils.getHexBytes("7F17"));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleGatt.writeCharacteristic(orderCharacteristic);
                }
            }, 500);
        }

    }

    /**
     * orderCallback is answered when the 7F197F reply is notified.
     */
    public void sendStopTriaxialOrder(BTOrderResponseCallback orderCallback) {
        this.orderCallback = orderCallback;

        orderCharacteristic.setValue(HexUtils.getHexBytes("7F19"));
        bleGatt.writeCharacteristic(orderCharacteristic);
    }

    /**
     * No reply frame for this command is matched in onCharacteristicChanged.
     */
    public void sendStartFlickerOrder() {
        orderCharacteristic.setValue(HexUtils.getHexBytes("7F210006"));
        bleGatt.writeCharacteristic(orderCharacteristic);
    }

    /**
     * Event records come back as notifications on eventDataCharacteristic and go to
     * eventSyncCallback.EventData.
     */
    public void synsEvent(BTSyncEventCallback eventCallback) {
        this.eventSyncCallback = eventCallback;
        orderCharacteristic.setValue(HexUtils.getHexBytes("7F29"));
        bleGatt.writeCharacteristic(orderCharacteristic);

    }

    /**
     * Sends the current Unix time in seconds as unpadded hex after the 7F27 prefix. For example,
     * 0x12345678 seconds gives the frame 7F2712345678. A reply is accepted on its first four hex
     * characters, 7F27.
     */
    public void synsTime(BTOrderResponseCallback btOrderResponseCallback) {
        orderCallback = btOrderResponseCallback;
        if (orderCharacteristic != null) {
            Long time = System.currentTimeMillis() / 1000;
            orderCharacteristic.setValue(HexUtils.getHexBytes("7F27" + Long.toHexString(time)));
            bleGatt.writeCharacteristic(orderCharacteristic);
        }
    }

    /**
     * orderCallback is answered only when the reply equals 7F317F exactly.
     */
    public void eventClear(BTOrderResponseCallback btOrderResponseCallback) {
        orderCallback = btOrderResponseCallback;
        orderCharacteristic.setValue(HexUtils.getHexBytes("7F31"));
        bleGatt.writeCharacteristic(orderCharacteristic);
    }


    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.e("btState", newState + "");
            // 连接
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                btState = BTStateConnected;
                if (btStateCallBack != null) {
                    btStateCallBack.btState(BTStateConnected);
                }
                stopScan();
                gatt.discoverServices();
                // 断开
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // Clears the scan flag so the next scanDevice starts a new scan, and closes the
                // gatt handle of the dropped connection.
                mIsScanning = false;
                btDevice = null;
                gatt.close();
                // bleGatt still points at the closed handle until clearBt runs or a new connection
                // replaces it.
                btState = BTStateDisConnected;
                if (btStateCallBack != null) {
                    btStateCallBack.btState(BTStateDisConnected);
                }

            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            mbleAdapter.cancelDiscovery();
            bleGatt = gatt;
            processServices(bleGatt);
        }

        // Services and characteristics are matched by their lowercase UUID strings. Every
        // characteristic of fe00 is scheduled for notification before classification, including
        // ones that are not stored. 180a is the standard Device Information service and 180f the
        // standard Battery service.
        private void processServices(BluetoothGatt gatt) {
            List<BluetoothGattService> services = gatt.getServices();
            for (BluetoothGattService service : services) {
                if (service.getUuid().toString().equals("0000fe00-0000-1000-8000-00805f9b34fb")) {
                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    enableNotificationCharacteristic(characteristics);
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        if (characteristic.getUuid().toString().equals("0000fe01-0000-1000-8000-00805f9b34fb")) {
                            orderCharacteristic = characteristic;
                        } else if (characteristic.getUuid().toString().equals("0000fe02-0000-1000-8000-00805f9b34fb")) {
                            heartDataCharacteristic = characteristic;
                        } else if (characteristic.getUuid().toString().equals("0000fe03-0000-1000-8000-00805f9b34fb")) {
                            triaxialDataCharacteristic = characteristic;
                        } else if (characteristic.getUuid().toString().equals("0000fe04-0000-1000-8000-00805f9b34fb")) {
                            eventDataCharacteristic = characteristic;
                        }
                    }
                } else if (service.getUuid().toString().equals("0000180a-0000-1000-8000-00805f9b34fb")) {
                    List<BluetoothGattCharacteristic> deviceInfocharacteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : deviceInfocharacteristics) {
                        if (characteristic.getUuid().toString().equals("00002a26-0000-1000-8000-00805f9b34fb")) {
                            firmwareRevisionCharacteristic = characteristic;
                        } else if (characteristic.getUuid().toString().equals("00002a28-0000-1000-8000-00805f9b34fb")) {
                            softwareRevisionCharacteristic = characteristic;
                        } else if (characteristic.getUuid().toString().equals("00002a27-0000-1000-8000-00805f9b34fb")) {
                            hardwareRevisionCharacteristic = characteristic;
                        }
                    }
                } else if (service.getUuid().toString().equals("0000180f-0000-1000-8000-00805f9b34fb")) {
                    List<BluetoothGattCharacteristic> batteryCharacteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : batteryCharacteristics) {
                        if (characteristic.getUuid().toString().equals("00002a19-0000-1000-8000-00805f9b34fb")) {
                            batteryCharacteristic = characteristic;
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e("status" + characteristic.getUuid(), new String(characteristic.getValue()));
                if (btReadCallBack != null) {
                    if (characteristic.getUuid().toString().equals("00002a27-0000-1000-8000-00805f9b34fb")) {
                        btReadCallBack.readValue("00002a27-0000-1000-8000-00805f9b34fb", new String(characteristic.getValue()));
                    } else if (characteristic.getUuid().toString().equals("00002a28-0000-1000-8000-00805f9b34fb")) {
                        btReadCallBack.readValue("00002a28-0000-1000-8000-00805f9b34fb", new String(characteristic.getValue()));
                    } else if (characteristic.getUuid().toString().equals("00002a26-0000-1000-8000-00805f9b34fb")) {
                        btReadCallBack.readValue("00002a26-0000-1000-8000-00805f9b34fb", new String(characteristic.getValue()));
                    } else if (characteristic.getUuid().toString().equals("00002a19-0000-1000-8000-00805f9b34fb")) {
                        btReadCallBack.readValue("00002a19-0000-1000-8000-00805f9b34fb", Integer.parseInt(HexUtils.bytes2HexString(characteristic.getValue()), 16) + "%");
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.e("write", "write successfully!" + status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] data = characteristic.getValue();
            if (characteristic == orderCharacteristic) {
                responseStr = HexUtils.bytes2HexString(data);
                Log.e("responseStr", responseStr);
                // Checks the second byte of the reply. Any frame whose second byte is FA starts
                // event handling, whatever its first byte.
                if (responseStr.substring(2, 4).equals("FA")) {
                    if (!isEvent) {
                        if (hasEventCallback != null) {
                            hasEventCallback.hasEvent(data);
                        }
                        isEvent = true;
                        processEvent();
                    }
                } else if (responseStr.substring(0, 4).equals("7F27")) {
                    if (orderCallback != null) {
                        orderCallback.isOrderSuccessful(true);
                    }
                } else if (responseStr.equals("7F317F")) {
                    if (orderCallback != null) {
                        orderCallback.isOrderSuccessful(true);
                    }
                } else if (responseStr.equals("")) {
                    if (btStateCallBack != null) {
                        btStateCallBack.btState(BTStateStartHeartData);
                    }
                    if (orderCallback != null) {
                        orderCallback.isOrderSuccessful(true);
                    }
                } else if (responseStr.equals("")) {
                    if (btStateCallBack != null) {
                        btStateCallBack.btState(BTStateStopHeartData);
                    }
                    if (orderCallback != null) {
                        orderCallback.isOrderSuccessful(true);
                    }
                } else if (responseStr.equals("7F177F")) {
                    if (btStateCallBack != null) {
                        btStateCallBack.btState(BTStateStartTriaxialData);
                    }
                    if (orderCallback != null) {
                        orderCallback.isOrderSuccessful(true);
                    }
                } else if (responseStr.equals("7F197F")) {
                    if (btStateCallBack != null) {
                        btStateCallBack.btState(BTStateStopTriaxialData);
                    }
                    if (orderCallback != null) {
                        orderCallback.isOrderSuccessful(true);
                    }
                }
            } else if (characteristic == heartDataCharacteristic) {
                if (btHeartDataCallBack != null) {
                    btHeartDataCallBack.btHeartData(data);
                }
            } else if (characteristic == triaxialDataCharacteristic) {
                if (bTTriaxialDataCallBack != null) {
                    bTTriaxialDataCallBack.triaxialData(data);
                }
            } else if (characteristic == batteryCharacteristic) {
                if (batteryValueCallback != null) {
                    batteryValueCallback.batteryValue(Integer.parseInt(HexUtils.bytes2HexString(characteristic.getValue()), 16));
                }
            } else if (characteristic == eventDataCharacteristic) {
                if (eventSyncCallback != null) {
                    eventSyncCallback.EventData(characteristic.getValue());
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }
    };


    /**
     * Each setter fills the single slot for its listener kind, so a later registration replaces
     * the earlier one. Command and read methods also overwrite orderCallback and btReadCallBack.
     */
    public void setBtScanCallBack(BTScanCallBack btScanCallBack) {
        this.btScanCallBack = btScanCallBack;
    }

    public void setBtStateCallBack(BTStateCallBack btStateCallBack) {
        this.btStateCallBack = btStateCallBack;
    }

    public void setBtHeartDataCallBack(BTHeartDataCallBack btHeartDataCallBack) {
        this.btHeartDataCallBack = btHeartDataCallBack;
    }

    public void setbTTriaxialDataCallBack(BTTriaxialDataCallBack bTTriaxialDataCallBack) {
        this.bTTriaxialDataCallBack = bTTriaxialDataCallBack;
    }

    public void setBtReadCallBack(BTReadCallBack btReadCallBack) {
        this.btReadCallBack = btReadCallBack;
    }

    public void setBtConnectDeviceCallBack(BTConnectDeviceCallBack btConnectDeviceCallBack) {
        this.btConnectDeviceCallBack = btConnectDeviceCallBack;
    }

    public void setHasEventCallback(BTHasEventCallback hasEventCallback) {
        this.hasEventCallback = hasEventCallback;
    }

    public void setBatteryValueCallback(BatteryValueCallback batteryValueCallback) {
        this.batteryValueCallback = batteryValueCallback;
    }

    public BluetoothDevice getBtDevice() {
        return btDevice;
    }

    /**
     * True as soon as a connection attempt records btDevice, not only after the link is up or
     * services are ready.
     */
    public boolean isConnect() {
        return btDevice == null ? false : true;
    }

    public void setBtDevice(BluetoothDevice btDevice) {
        this.btDevice = btDevice;
    }

    // 固件版本
    public void getFirmwareRevision(BTReadCallBack readCallBack) {
        // The result arrives through onCharacteristicRead. Only the most recently passed callback
        // receives it, so two reads issued back to back both report to the second callback.
        this.btReadCallBack = readCallBack;
        if (firmwareRevisionCharacteristic != null) {
            bleGatt.readCharacteristic(firmwareRevisionCharacteristic);
        }
    }

    // 软件版本
    public void getSoftwareRevision(BTReadCallBack readCallBack) {
        // Same routing as getFirmwareRevision, keyed by UUID 00002a28.
        this.btReadCallBack = readCallBack;
        if (softwareRevisionCharacteristic != null) {
            bleGatt.readCharacteristic(softwareRevisionCharacteristic);
        }
    }

    // 硬件版本
    public void getHardwareRevision(BTReadCallBack readCallBack) {
        // Same routing as getFirmwareRevision, keyed by UUID 00002a27.
        this.btReadCallBack = readCallBack;
        if (hardwareRevisionCharacteristic != null) {
            bleGatt.readCharacteristic(hardwareRevisionCharacteristic);
        }
    }

    public void getBatteryValue(BTReadCallBack readCallBack) {
        // The read result is reported as a percentage string. Battery notifications instead go to
        // batteryValueCallback as an integer.
        this.btReadCallBack = readCallBack;
        if (batteryCharacteristic != null) {
            bleGatt.readCharacteristic(batteryCharacteristic);
        }
    }

    public String getProductId() {
        // Takes hex characters 38 to 41 of the stored advertisement, which are bytes 19 and 20
        // counting from zero. It returns "999999" when no bound device has been seen in a scan.
        return scanRecordStr != null ? scanRecordStr.substring(38, 42) : "999999";
    }

    /**
     * Runs only when a gatt handle exists. It clears the in-memory bound address, disconnects, and
     * drops the device-info and battery characteristics. The preference written by other code is
     * not touched here.
     */
    public void clearBt() {
        if (bleGatt != null) {
            boundMacAddress = "";
            disConnectDevice();
            btDevice = null;
            bleGatt = null;
            firmwareRevisionCharacteristic = softwareRevisionCharacteristic = hardwareRevisionCharacteristic = batteryCharacteristic = null;
        }
    }

    /**
     * onScanResult only calls super, because the report delay set in scanDevice routes results to
     * onBatchScanResults.
     */
    ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            for (int i = 0; i < results.size(); i++) {
                ScanResult result = results.get(i);
                // A device matching the stored address is connected straight away unless a
                // connection is already pending. Scanning keeps running until
                // onConnectionStateChange reports the connection and stops it.
                if (btDevice == null && result.getDevice().getAddress().equals(boundMacAddress)) {
                    // The advertisement is kept for getProductId before connecting.
                    scanRecordStr = HexUtils.bytes2HexString(result.getScanRecord().getBytes());
                    btDevice = result.getDevice();
                    bleGatt = result.getDevice().connectGatt(context, false, mBluetoothGattCallback);
                } else if ((boundMacAddress == null || boundMacAddress.length() == 0) &&
                        result.getDevice().getName() != null && result.getDevice().getName().equals(DEVICE_NAME)) {
                    // With no bound address, the first result named DEVICE_NAME passes the whole
                    // batch, not just that device, to the listener and ends processing of this
                    // batch. A chosen device can then be connected with connectDevice(device,
                    // callback).
                    if (btScanCallBack != null) {
                        btScanCallBack.scanResults(results);
                    }
                    break;
                }

            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);

        }
    };

    /**
     * Posts a single reset of isEvent 60000 ms later, which sets the length of the window in which
     * repeat FA notifications are ignored.
     */
    private void processEvent() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isEvent = false;
            }
        }, 60000);
    }


    /**
     * Called from the final delayed step of enableNotificationCharacteristic with btDevice, once
     * the device is ready for data.
     */
    public interface BTConnectDeviceCallBack {
        void connectDevice(BluetoothDevice btDevice);
    }
}
