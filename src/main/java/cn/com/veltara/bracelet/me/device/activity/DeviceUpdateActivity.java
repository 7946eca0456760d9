/*
 * Drives a bracelet firmware update screen. On start it reads the stored device version and asks
 * DeviceUpdatePresenter for a newer package; the presenter answers through deviceVersionRespone,
 * which stores the download URL, file name and version and enables the update button. Pressing the
 * button while the Bluetooth helper is connected downloads the zip into an app cache folder and
 * hands it to the Nordic DFU service. That service's progress, completion, abort and error
 * callbacks then update the circle view, texts and button. The static isUpdateing flag is set when
 * an update starts and cleared on completion, abort, error and download failures; while it is set,
 * finish and the back key show a prompt instead of closing.
 */
package cn.com.veltara.bracelet.me.device.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.home.measure.model.CommandUtil;
import cn.com.veltara.bracelet.home.measure.tool.UtilsTools;
import cn.com.veltara.bracelet.me.device.DeviceUpdatePresenter;
import cn.com.veltara.bracelet.me.device.DeviceUpdateView;
import cn.com.veltara.bracelet.me.dfu.CircleView;
import cn.com.veltara.bracelet.me.dfu.DfuService;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.finalteam.toolsfinal.StringUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.Call;

public class DeviceUpdateActivity extends BaseActivity implements View.OnClickListener, DeviceUpdateView {

    @BindView(R.id.tv_version_state)
    TextView mTvText;
    @BindView(R.id.bt_update)
    Button mBtnUpdate;
    @BindView(R.id.pb_update)
    CircleView mCvUpdate;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.tv_latest_version)
    TextView mTvLastVersion;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.update_progress)
    ImageView mIvProgress;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.rl_current_version)
    RelativeLayout rlCurrentVersion;
    @BindView(R.id.rl_latest_version)
    RelativeLayout rlLatestVersion;


    /**
     * Static, so it is shared by every instance of this screen and outlives any one of them;
     * finish and onKeyDown read it to block leaving mid-update.
     */
    public static boolean isUpdateing = false;
    //文件夹路径
    private String folderName;
    //下载路径
    private String downloadUrl;
    //下载文件名字
    private String downloadFileName;
    //设备版本
    private String deviceVersion;
    //最新版本
    private String downloadVersion;
    //检查版本逻辑
    private DeviceUpdatePresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_device_update);
        initToolBar(R.string.title_device_update);
    }


    /**
     * 设置升级按钮是否可用
     */
    public void isUpdate(boolean state) {

        // The enabled branch gives the button the dark shape and white text; the disabled branch
        // also resets the circle view's paint colors, which the enabled branch leaves alone.
        if (state) {
            mBtnUpdate.setBackgroundResource(R.drawable.btn_update_black_shape);
            mBtnUpdate.setEnabled(true);
            mBtnUpdate.setTextColor(Color.WHITE);
        } else {
            mCvUpdate.setPaintColor(0x66ffffff, Color.WHITE, 5);
            mBtnUpdate.setBackgroundResource(R.drawable.btn_update_white_shape);
            mBtnUpdate.setEnabled(false);
            mBtnUpdate.setTextColor(0xff333333);
        }


    }

    @Override
    protected void initView() {
        super.initView();
        mBtnUpdate.setOnClickListener(this);
        rlLatestVersion.setOnClickListener(this);
        // The button starts disabled until deviceVersionRespone reports a download URL; the
        // percentage text stays hidden and the image stays shown until otaUpdate swaps them.
        isUpdate(false);
        mTvProgress.setVisibility(View.GONE);
        mIvProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty stored version skips the check entirely, so the button stays disabled.
        deviceVersion = SPUtil.getString(this, "deviceVersion", "");
        presenter = new DeviceUpdatePresenter(this);
        // folderName must be set before any download, since upDfu and its callbacks build the zip
        // path from it.
        folderName = getDiskCacheDir(this);
        if (!TextUtils.isEmpty(deviceVersion)) {
            mTvCurrentVersion.setText(UtilsTools.getVersion(deviceVersion)); //手环版本显示
            // The stored version is a hex string and is sent in decimal, e.g. "1A" parses to 26
            // and is sent as "26"; a non-hex value throws NumberFormatException here.
            presenter.checkVersion(String.valueOf(Integer.parseInt(deviceVersion, 16)));//检查版本发起请求
        }
        // Registered here and unregistered in onDestroy, so DFU callbacks reach this screen only
        // while it exists.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    /**
     * Only progress, completion, abort and error are handled; the other DFU stages are no-ops.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {

        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {

        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {

        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent,
                                      final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            // percent from the DFU library feeds both the ring and the text that otaUpdate made
            // visible.
            mCvUpdate.setPercent(percent);
            mTvProgress.setText(percent + "%");
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {

        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            mTvText.setText("固件升级成功");
            // Reports success through the presenter, shows the downloaded version as current and
            // leaves the button disabled.
            presenter.uploadStatus(deviceAddress, "成功");
            mTvCurrentVersion.setText(downloadVersion);
            isUpdate(false);
            isUpdateing = false;
            showSuccessToast();
            // Stops the DFU service, then cancels notification id 283 after a 200 ms delay on a
            // new Handler.
            stopService(new Intent(DeviceUpdateActivity.this, DfuService.class));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(283);
                }
            }, 200);
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            // Abort clears the flag and re-enables the button for a retry; unlike onError it
            // reports nothing to the presenter.
            mTvText.setText("固件升级失败");
            isUpdateing = false;
            isUpdate(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(283);
                }
            }, 200);
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            // Appends the library's message to the failure text, reports the failure and
            // re-enables the button for a retry.
            mTvText.setText("固件升级失败" + message);
            isUpdateing = false;
            presenter.uploadStatus(deviceAddress, "失败");
            isUpdate(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(283);
                }
            }, 200);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_latest_version:
                // Repeats the version check from initData, so tapping the latest-version row
                // refreshes the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(deviceVersion)) {
                            mTvCurrentVersion.setText(UtilsTools.getVersion(deviceVersion)); //手环版本显示
                            presenter.checkVersion(String.valueOf(Integer.parseInt(deviceVersion, 16)));//检查版本发起请求
                        }
                    }
                });
                break;
            case R.id.bt_update: {//升级
                // Without a Bluetooth connection the flag stays false and nothing is downloaded.
                if(!NewBTHelper.getInstance().isConnect()){
                    ToastUtil.showShort(this,"手环未连接");
                    return;
                }
                // Sends CommandUtil.CLOSE_XYZ_DATA to the bracelet before the update. It then
                // disables the button and sets the flag, so the screen cannot be left until a
                // callback or a download failure clears it.
                NewBTHelper.getInstance().writeNoHead(CommandUtil.CLOSE_XYZ_DATA);
                mTvText.setText("开始升级...");
                isUpdate(false);
                isUpdateing = true;
                // downloadUrl and downloadFileName come from deviceVersionRespone; the button is
                // only enabled after it has set them.
                upDfu();
                break;
            }
        }
    }

    /**
     * 文件下载
     */
    private void upDfu() {
        // Refuses a file name that would resolve outside folderName after canonicalization. For
        // example, "../x" resolves to the parent folder and fails the check, and the screen
        // reports it as a download failure.
        if (!isInsideFolder(folderName, downloadFileName + ".zip")) {
            mTvText.setText("下载失败");
            isUpdateing = false;
            return;
        }
        mTvText.setText("开始下载升级包...");
        // The FileCallBack writes the response into folderName as downloadFileName + ".zip";
        // onResponse then starts the DFU with that same path.
        OkHttpUtils.get()
                .url(downloadUrl)
                .build()
                .execute(new FileCallBack(folderName, downloadFileName + ".zip") {

                    @Override
                    public void onResponse(File file, int id) {
                        mTvText.setText("正在升级固件...");
                        otaUpdate(folderName + "/" + downloadFileName + ".zip");

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Deletes the partly written zip through the override below and clears the
                        // flag so the screen can be left.
                        deleteFile(folderName + "/" + downloadFileName + ".zip");
                        mTvText.setText("下载失败");
                        isUpdateing = false;
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        Log.d("", "download inProgress:" + progress + "/" + total);
                        // progress is a fraction from 0 to 1, and "#.0" keeps one decimal, e.g.
                        // 0.456 shows as 45.6%.
                        DecimalFormat df = new DecimalFormat("#.0");
                        mTvText.setText("正在下载：" + df.format(progress * 100) + "%");
                    }


                });
    }

    /**
     * Both paths are canonicalized, and the target must start with the base path plus a separator.
     * For example, base /a/ota rejects /a/ota2/x, since "/a/ota2/x" does not start with "/a/ota/";
     * any IOException counts as outside.
     */
    private boolean isInsideFolder(String folder, String name) {
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 开始升级
     */
    private void otaUpdate(String Path) {
        // Swaps the static image for the percentage text that onProgressChanged fills.
        mTvProgress.setVisibility(View.VISIBLE);
        mIvProgress.setVisibility(View.GONE);
        // Address and name come from shared preferences under "macAddress" and "deviceName". The
        // bond is not kept, DFU is not forced, and the device sends a packet receipt notification
        // every 12 packets.
        final DfuServiceInitiator starter = new DfuServiceInitiator(SPUtil.get(this, "macAddress", "").toString())
                .setDeviceName(SPUtil.get(this, "deviceName", "").toString())
                .setKeepBond(false)
                .setForceDfu(false)
                .setPacketsReceiptNotificationsEnabled(true)
                .setPacketsReceiptNotificationsValue(12);
        starter.setZip(Path);
        // start launches DfuService asynchronously; results arrive only through
        // mDfuProgressListener.
        starter.start(this, DfuService.class);
    }

    @Override
    public void showLoading() {
        LoadingDialog.showBlackDialog(this, "loading...");
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void deviceVersionRespone(String url, String fileName, String version) {
        // A non-empty URL stores the download fields and enables the button, but the latest row
        // changes only when version is non-empty. An empty URL means no newer package, and the
        // latest row then repeats the current version.
        if (!TextUtils.isEmpty(url)) {
            downloadUrl = url;
            downloadFileName = fileName;
            downloadVersion = UtilsTools.getVersions(version);
            isUpdate(true);
            if (!TextUtils.isEmpty(version)) {
                mTvLastVersion.setText(downloadVersion);
            }

        } else {
            mTvText.setText("已是最新版本");
            mTvLastVersion.setText(UtilsTools.getVersion(deviceVersion));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData.
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }


    @Override
    public void finish() {
        // While updating, leaving is replaced by the prompt; its button only dismisses it, so the
        // screen stays until the flag is cleared.
        if (isUpdateing)
            showDialog();
        else
            super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed during an update; other keys, and back at other times, go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUpdateing) {
                showDialog();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 升级成功后显示
     */
    public void showSuccessToast() {

        // Shows a centered toast with the success layout as its view.
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_success_layout, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(2000);
        toast.setView(view);
        toast.show();

    }

    /**
     * 提醒升级对话框
     */
    public void showDialog() {
        // The dialog is built bare, and the custom layout is set after show. Its confirm button
        // only dismisses the dialog, and touching outside also cancels it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Dialog dialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_prompt_layout, null);
        //初始化视图
        (view.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(view);
    }


    /**
     * 获取固件下载路径文件夹
     */
    public String getDiskCacheDir(Context context) {
        String cachePath;
        // The external cache is used when media is mounted or external storage is not removable,
        // otherwise the internal cache; both get "/SmartBracelet/ota" appended.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getAbsolutePath() + "/SmartBracelet/ota";
        } else {
            cachePath = context.getCacheDir().getAbsolutePath() + "/SmartBracelet/ota";
        }
        return cachePath;
    }

    /**
     * 删除文件
     *
     * @param pathName 文件路径名
     */
    @Override
    public boolean deleteFile(String pathName) {
        // Overrides Context.deleteFile but takes a full path. Blank or missing paths return true,
        // and a path that is neither file nor directory returns false. For a directory, its files
        // and subfolders go first with their results ignored, and only the final delete of the
        // path itself sets the result.
        boolean result = true;
        if (StringUtils.isBlank(pathName)) {
            return result;
        }
        File file = new File(pathName);
        if (file.exists()) {
            if (file.isFile()) {
                result = file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else if (f.isDirectory()) {
                        deleteFile(f.getAbsolutePath());
                    }
                }
                result = file.delete();
            } else
                result = false;
        }
        return result;
    }
}
