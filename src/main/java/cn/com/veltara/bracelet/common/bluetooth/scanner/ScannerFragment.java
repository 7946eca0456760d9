package cn.com.veltara.bracelet.common.bluetooth.scanner;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTScanCallBack;
import cn.com.veltara.bracelet.home.measure.model.DeviceBean;

import com.us.ble.central.BLEDevice;

import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * 扫描手环对话框：通过 NewBTHelper 扫描名称以 "iBH" 开头的手环，列表由 DeviceListAdapter 显示，
 * 选中后回调宿主 Activity 的 OnDeviceSelectedListener。
 */
public class ScannerFragment extends DialogFragment implements BTScanCallBack {

    /**
     * 信号阈值：低于 -100 dBm 的广播不显示。
     */
    private static final int SCAN_RSSI = -100;

    private OnDeviceSelectedListener mListener;
    private DeviceListAdapter mAdapter;
    private Button mScanButton;
    private boolean mIsScanning = false;

    public interface OnDeviceSelectedListener {

        void onDeviceSelected(BLEDevice device, String name);

        void onDialogCanceled();
    }

    /**
     * uuid 不作过滤条件：扫描全部手环。
     */
    public static ScannerFragment getInstance(UUID uuid) {
        return new ScannerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnDeviceSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("The parent activity must implement OnDeviceSelectedListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_device_selection, null);
        final ListView listview = dialogView.findViewById(R.id.scanner_list);
        listview.setAdapter(mAdapter = new DeviceListAdapter(getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stopScan();
                dismiss();
                final DeviceBean d = (DeviceBean) mAdapter.getItem(position);
                mListener.onDeviceSelected(d.getDevice(), d.getName());
            }
        });

        mScanButton = dialogView.findViewById(R.id.action_scan);
        mScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsScanning) {
                    stopScan();
                } else {
                    startScan();
                }
            }
        });
        dialogView.findViewById(R.id.action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onDialogCanceled();
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.scanner_title)
                .setView(dialogView)
                .create();
        if (savedInstanceState == null)
            startScan();
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mListener.onDialogCanceled();
    }

    @Override
    public void onDestroyView() {
        stopScan();
        NewBTHelper.getInstance().setBtScanCallBack(null);
        super.onDestroyView();
    }

    private void startScan() {
        NewBTHelper helper = NewBTHelper.getInstance();
        // 主界面未初始化蓝牙时（直接从“我的设备”进入）先初始化
        if (helper.bleManager == null)
            helper.initBT(getActivity());
        mAdapter.clearDevices();
        mScanButton.setText(R.string.scanner_action_stop);
        helper.setBtScanCallBack(this);
        helper.startScan(SCAN_RSSI);
        mIsScanning = true;
    }

    private void stopScan() {
        if (!mIsScanning) return;
        mIsScanning = false;
        if (mScanButton != null)
            mScanButton.setText(R.string.scanner_action_scan);
        NewBTHelper.getInstance().stopScan();
    }

    @Override
    public void scanResults(List<ScanResult> results) {

    }

    /**
     * 扫描结束时收到本次扫描到的全部手环。
     */
    @Override
    public void scanResult(List<DeviceBean> results) {
        if (mAdapter == null) return;
        mAdapter.clearDevices();
        mAdapter.update(results);
        mIsScanning = false;
        if (mScanButton != null)
            mScanButton.setText(R.string.scanner_action_scan);
    }
}
