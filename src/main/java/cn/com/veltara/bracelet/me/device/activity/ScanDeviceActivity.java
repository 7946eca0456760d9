/*
 * Binds a new bracelet: switches Bluetooth on, plays a looping scan animation and, 1 s after
 * setup, opens a ScannerFragment dialog. A picked device goes to
 * ScanDevicePresenter.checkDeviceAvailable. If the check passes, the activity connects through
 * BTLogic and reads the firmware, then the hardware revision. It hands the name, address and both
 * trimmed versions to presenter.boundDevice. A successful bind broadcasts "boundDevice", sets
 * result 1001 and finishes, returning control to the caller's onActivityResult.
 */
package cn.com.veltara.bracelet.me.device.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.BTLogic;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTReadCallBack;
import cn.com.veltara.bracelet.common.bluetooth.scanner.ScannerFragment;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.me.device.ScanDevicePresenter;
import cn.com.veltara.bracelet.me.device.ScanDeviceView;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.us.ble.central.BLEDevice;

public class ScanDeviceActivity extends BaseActivity implements ScannerFragment.OnDeviceSelectedListener,ScanDeviceView {

    private final int REQUEST_ENABLE_BT = 110;
    @BindView(R.id.scan_lottie)
    LottieAnimationView scanLottie;
    private ScanDevicePresenter presenter;
    /**
     * Carries the delayed dialog and hardware-read runnables; onDestroy clears it.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Drops pending runnables so the scan dialog or the hardware read does not start after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_scan_device);
        initToolBar("");
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animation is set up again on every resume from the loading.json asset, with its
        // images under img, and loops without end.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanLottie.setAnimation("loading.json");
                scanLottie.setImageAssetsFolder("img");
                scanLottie.loop(true);
                scanLottie.playAnimation();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        presenter=new ScanDevicePresenter(this);
        openBlue();
        // The dialog opens 1 s after openBlue has asked the adapter to switch on.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDeviceScanningDialog();
            }
        },1000);

    }
    /**
     * The adapter is asked to switch on only when it is off; the toast shows only when it was
     * already on.
     */
    private void openBlue() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }else {
            Toast.makeText(this,"蓝牙已开启",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * 显示扫描设备对话框
     */
    private void showDeviceScanningDialog() {
        final ScannerFragment dialog = ScannerFragment.getInstance(null);
        dialog.show(getSupportFragmentManager(), "scan_fragment");
    }
    @Override
    public void onDeviceSelected(BLEDevice device, String name) {
        // 检查所选设备是否可用
        presenter.checkDeviceAvailable(device);

    }

    @Override
    public void onDialogCanceled() {

    }

    @Override
    public void showLoading() {

        LoadingDialog.showBlackDialog(ScanDeviceActivity.this,"正在连接，请稍等...");

    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void boundResult(Boolean reslut,String msg) {
        if(reslut){
            ToastUtil.showShort(this,"绑定成功");
            // Runs on the inherited handler. Result 1001 is not inspected by MyDeviceActivity,
            // which refreshes for any result of its request.
            ScanDeviceActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {

                    Intent intentRe=new Intent();
                    intentRe.setAction("boundDevice");
                    sendBroadcast(intentRe);

                    Intent intent1 = new Intent();
                    ScanDeviceActivity.this.setResult(1001, intent1);
                    ScanDeviceActivity.this.finish();
                }
            });

        }else {
            // A failure message of zero or one character falls back to the generic failure toast;
            // longer messages are shown as given.
            if(msg.length() <= 1){
                ToastUtil.showShort(this,"绑定失败");
            }else {
                ToastUtil.showShort(this,msg);
            }
        }
    }

    @Override
    public void checkDeviceResult(Boolean result,final BLEDevice device,String msg) {
        if(result){
            showLoading();
            BTLogic.getInstance().connectNewBleDevice(this, device, new BTLogic.ConnectResult() {
                @Override
                public void result(Boolean state) {
                    if (state) {
                        // Slot 0 gets the firmware revision and slot 1 the hardware revision; an
                        // array is used because the anonymous callbacks can only capture
                        // effectively final locals.
                        final String[] versions = {"", ""};
                        NewBTHelper.getInstance().getFirmwareRevision(new BTReadCallBack() {
                            @Override
                            public void readValue(String bleDevice, String str) {
                                versions[0] = str;
                                // The hardware read starts 100 ms after the firmware value
                                // arrives, so the two reads do not overlap.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        NewBTHelper.getInstance().getHardwareRevision(new BTReadCallBack() {
                                            @Override
                                            public void readValue(String bleDevice, String str) {
                                                versions[1] = str;
                                                ScanDeviceActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The presenter receives the firmware version before
                                                        // the hardware version, the reverse of the row order
                                                        // in MyDeviceActivity.
                                                        presenter.boundDevice(device.getName(),
                                                                device.getAddress(), versions[0].trim(), versions[1].trim());
                                                    }
                                                });

                                            }
                                        });
                                    }
                                },100);

                            }
                        });
                    } else {
                        // On a failed connection the loading dialog is closed on the UI thread and
                        // a failure toast is shown.
                        ScanDeviceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissmissLoading();
                                ToastUtil.showShort(ScanDeviceActivity.this,"连接失败");
                            }
                        });
                    }

                }
            });
        }else {
            // The check's message is shown and no connection is attempted.
            ToastUtil.showShort(this,msg);
        }
    }
}
