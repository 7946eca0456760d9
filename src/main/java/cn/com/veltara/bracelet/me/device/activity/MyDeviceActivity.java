/*
 * Shows the bound bracelet as a list of four rows (name, MAC, hardware version, firmware version),
 * with a battery button in the header and a bind/unbind button in the footer. Bound state is kept
 * in SPUtil under "macAddress", where an empty string means unbound. updateDeviceState reads it on
 * every resume and again 300 ms after the scan screen (request 5001) returns. The footer button's
 * label decides between opening the scan screen and unbinding. A successful unbind reported back
 * from DevicePresenter disconnects the bracelet, switches Bluetooth off, clears the stored MAC and
 * broadcasts "unBoundDevice".
 */
package cn.com.veltara.bracelet.me.device.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTReadCallBack;
import cn.com.veltara.bracelet.common.bluetooth.callback.BatteryValueCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.DisconnectCallback;
import cn.com.veltara.bracelet.common.divider.CommonDivider;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;
import cn.com.veltara.bracelet.community.LogUtils;
import cn.com.veltara.bracelet.me.device.DevicePresenter;
import cn.com.veltara.bracelet.me.device.DeviceView;
import cn.com.veltara.bracelet.me.device.adapter.MyDeviceAdapter;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceActivity extends BaseActivity implements View.OnClickListener, DeviceView {

    @BindView(R.id.rv_my_device)
    RecyclerView rvMyDevice;
    /**
     * One entry per title, in the same order; the details are filled by updateDeviceState and
     * reset by setUnboundView.
     */
    private List<CommonListItem> items;
    /**
     * The order here fixes the item indices used below: 0 is the name, 1 the MAC, 2 the hardware
     * version and 3 the firmware version.
     */
    private int[] titles = {
            R.string.my_device_device_name,
            R.string.my_device_mac,
            R.string.my_device_hardware_version,
            R.string.my_device_firmware_version};
    private View headerView;
    private Button btnBattery;
    private View footerView;
    private Button btnBound;
    private MyDeviceAdapter adapter;
    private DevicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_my_device);
        initToolBar(R.string.title_my_device);
    }

    @Override
    protected void initView() {
        super.initView();
        // 设置列表样式
        rvMyDevice.setLayoutManager(new LinearLayoutManager(this));
        rvMyDevice.addItemDecoration(new CommonDivider(this));
        // 初始化Header
        headerView = LayoutInflater.from(this).inflate(R.layout.header_my_device, null);
        btnBattery = (Button) headerView.findViewById(R.id.btn_battery);
        // 初始化Footer
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_my_device, null);
        btnBound = (Button) footerView.findViewById(R.id.btn_bound_device);
        btnBound.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new DevicePresenter(this);
        items = new ArrayList<>();
        // Every row starts with the not-bound text, and only the last row (firmware) shows an
        // arrow.
        for(int i =0;i<titles.length;i++){
            CommonListItem item = new CommonListItem();
            item.setValue(titles[i]);
            item.setDetail(getString(R.string.my_device_not_bound));
            if(i == titles.length -1){
                item.setShowArrow(true);
            }else {
                item.setShowArrow(false);
            }
            items.add(item);
        }
        adapter = new MyDeviceAdapter(R.layout.item_common_list,items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only position 3 is handled, and the update screen opens only while NewBTHelper
                // reports a live connection; any other tap does nothing.
                switch (position){
                    case 3:
                        if (NewBTHelper.getInstance().isConnect()) {
                            // 跳转升级页面
                            Intent intent = new Intent(MyDeviceActivity.this, DeviceUpdateActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(MyDeviceActivity.this,"请先连接手环");
                        }

                        break;
                }
            }
        });
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        rvMyDevice.setAdapter(adapter);
    }

    /**
     * Refreshes the rows from the stored MAC and the connected device. When bound, the name row
     * falls back to a fixed default name if the device is disconnected or reports a null or empty
     * name. The hardware, firmware and battery reads then run one after another, each started from
     * the previous callback, so row 2, row 3 and the battery label fill in that order. When
     * unbound, only the two buttons change and the rows keep their current text.
     */
    private void updateDeviceState() {
        String macAddress = SPUtil.get(this, "macAddress", "").toString();
        if (macAddress.length() != 0) {
            // 修改绑定按钮状态
            btnBound.setText("解绑设备");
            if(NewBTHelper.getInstance().isConnect()){
                //获取手环广播名称
                if(NewBTHelper.getInstance().getBleDevices().getName() != null){
                    if(TextUtils.isEmpty(NewBTHelper.getInstance().getBleDevices().getName())){
                        items.get(0).setDetail("iBH-H20110810");
                    }else {
                        items.get(0).setDetail(NewBTHelper.getInstance().getBleDevices().getName());
                    }
                }else {
                    items.get(0).setDetail("iBH-H20110810");
                }
            }else {
                items.get(0).setDetail("iBH-H20110810");
            }
            // Row 1 holds the MAC that onClick later passes to the presenter for unbinding.
            items.get(1).setDetail(macAddress);
            NewBTHelper.getInstance().getHardwareRevision(new BTReadCallBack() {
                @Override
                public void readValue(String name, String str) {
                    // Row 2 changes here without a redraw; the single notifyDataSetChanged after
                    // the firmware read shows both version rows.
                    items.get(2).setDetail(str);
                    NewBTHelper.getInstance().getFirmwareRevision(new BTReadCallBack() {
                        @Override
                        public void readValue(String name, String str) {
                            items.get(3).setDetail(str);
                            NewBTHelper.getInstance().getBatteryValue(new BatteryValueCallback() {
                                @Override
                                public void batteryValue(final int batteryValue) {
                                    // The battery label is set through runOnUiThread because it is
                                    // changed from inside the read callback.
                                    MyDeviceActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnBattery.setText(batteryValue+"%");
                                        }
                                    });
                                }
                            });
                            MyDeviceActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });

                        }
                    });
                }
            });
        } else {
            // 未绑定
            btnBattery.setText("未绑定");
            btnBound.setText("绑定设备");
        }
    }

    @Override
    public void onClick(View view) {
        // The label set by updateDeviceState or unBoundDevice decides the action, so those places
        // must keep using exactly this text.
        if (btnBound.getText().equals("绑定设备")) {
            // 跳转扫描页面
            Intent intent = new Intent(this, ScanDeviceActivity.class);
            // Request code 5001 is the one onActivityResult watches to refresh the device state.
            startActivityForResult(intent, 5001);

        } else {
            // 解绑：已连接则先断开，再解绑
            if (NewBTHelper.getInstance().isConnect()) {
                // 断开手环
                NewBTHelper.getInstance().disConnectDevice(new DisconnectCallback() {
                    @Override
                    public void result(boolean b) {
                        // Unbinding waits for the disconnect callback and does not look at its
                        // success flag.
                        presenter.unboundDevice(items.get(1).getDetail());
                    }
                });
            } else {
                presenter.unboundDevice(items.get(1).getDetail());
            }

        }
    }

    /**
     * Resets the battery label and all four rows to the not-bound text; the footer label is
     * changed by the caller.
     */
    private void setUnboundView() {
        // 更新界面为未绑定状态
        btnBattery.setText("未绑定");
        // 参数文本
        for (int i = 0; i < titles.length; i++) {
            items.get(i).setDetail(getString(R.string.my_device_not_bound));
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showLoading() {
        // Skips the dialog once the activity is destroyed or finishing, since a dialog cannot be
        // shown on a window that is gone.
        if (!(MyDeviceActivity.this == null || MyDeviceActivity.this.isDestroyed() || MyDeviceActivity.this.isFinishing())) {
            LoadingDialog.showBlackDialog(this, "loading...");
        }
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void upDateMacAdress() {
        updateDeviceState();
    }

    @Override
    public void unBoundDevice(Boolean result, String msg) {
        if (result) {
            // 修改文本界面
            LoadingDialog.showBlackDialog(this, "loading...");
            // Teardown runs 2 s later on the inherited handler while a loading dialog shows. It
            // disconnects, hides the dialog and switches the adapter off. It then clears the
            // stored MAC so updateDeviceState sees unbound, flips the footer to bind, resets the
            // rows and broadcasts "unBoundDevice".
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewBTHelper.getInstance().disConnectDevice();
                    LoadingDialog.dismiss();
                    closeBlue();
                    SPUtil.put(MyDeviceActivity.this, "macAddress", "");
                    btnBound.setText("绑定设备");
                    setUnboundView();
                    Intent intentRe = new Intent();
                    intentRe.setAction("unBoundDevice");
                    sendBroadcast(intentRe);
                }
            }, 2000);

        } else {
            ToastUtil.showShort(this, msg);
        }
    }

    /**
     * Turns the phone's Bluetooth adapter off only if it is on; an adapter that is already off is
     * left alone.
     */
    private void closeBlue() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the rows are read again each time the screen comes back into
        // view.
        updateDeviceState();
    }

    /**
     * Does no message handling of its own; only the delayed refresh in onActivityResult is posted
     * to it.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the scan screen triggers the refresh, not only a successful bind,
        // and the refresh runs 300 ms later.
        if(requestCode == 5001){
            LogUtils.e("CCCCC","刷新设备状态");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyDeviceActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDeviceState();
                        }
                    });

                }
            },300);

        }
    }
}
