/*
 * Builds the system settings screen as a list of six rows, sends row taps to other screens or
 * actions, and runs logout and a batched export of stored three-axis data to a text file. initView
 * and initData set up the RecyclerView and its SettingAdapter. Row taps arrive in onItemClick, and
 * the logout button goes through the adapter's listener. The export keeps its state in
 * dataFileName, dataIndex and dataNum. showCircleDialog must run first so that progressTxt exists;
 * then uploadData and writeXyzData call each other, one batch of at most five rows per round,
 * until a short batch, an empty table or a write failure ends it.
 */
package cn.com.veltara.bracelet.me.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.bluetooth.NewBTHelper;
import cn.com.veltara.bracelet.common.divider.GroupDivider;
import cn.com.veltara.bracelet.common.helper.AppUtil;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.common.listitem.CommonGroupItem;
import cn.com.veltara.bracelet.login.LoginRegisterActivity;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.me.setting.aboutme.AboutUsActivity;
import cn.com.veltara.bracelet.me.setting.changepwd.ChangePwdActivity;
import cn.com.veltara.bracelet.me.setting.feedback.FeedbackActivity;
import cn.com.veltara.bracelet.record.model.OriginalDataBean;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_system_setting)
    RecyclerView rvSystemSetting;

    /**
     * Sets the row order of the list, and onItemClick looks up tiltels[position], so click
     * handling depends on this order matching the items initData builds from it.
     */
    private int[] tiltels = {
            R.string.system_setting_change_pwd,
            R.string.system_setting_clear_cache,
            R.string.system_setting_feedback,
            R.string.system_setting_about_me,
            R.string.system_setting_out_warning,
            R.string.system_setting_logout,
    };
    /**
     * Export state shared by onItemClick, uploadData and writeXyzData: the target file name fixed
     * when the export starts, the rows written so far, and the row count at the start, which is
     * used as the total in the progress text.
     */
    private String dataFileName;
    private int dataIndex, dataNum;
    /**
     * Export progress dialog, separate from the static LoadingDialog used by logout and cache
     * clearing; each exit path of the export dismisses it if it is showing.
     */
    private Dialog loadingDialog;
    /**
     * Assigned only by showCircleDialog when it gets a non-empty message; uploadData writes the
     * batch progress into it.
     */
    TextView progressTxt;
    /**
     * Created with the activity, so it posts to the thread that constructed it; it schedules the
     * next export batch 300 ms after each full one.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_setting);
        initToolBar(R.string.title_system_setting);
    }

    @Override
    protected void initView() {
        super.initView();
        rvSystemSetting.setLayoutManager(new LinearLayoutManager(this));
        GroupDivider divider = new GroupDivider();
        List<Integer> groups = new ArrayList<>();
        groups.add(6);// 设置间隔item的位置
        divider.setTitlePostion(groups, this);
        rvSystemSetting.addItemDecoration(divider);
    }

    @Override
    protected void initData() {
        super.initData();
        List<CommonGroupItem> items = new ArrayList<>();
        for (int i = 0; i < tiltels.length; i++) {
            CommonGroupItem item;
            // Index 5 (the logout entry) is flagged as a section header, so
            // BaseSectionQuickAdapter binds it with item_system_setting_btn and convertHead, which
            // wires the logout button; the other five rows use item_system_setting and convert.
            if (i == 5) {
                item = new CommonGroupItem(true, "");
            } else {
                item = new CommonGroupItem(false, "");
            }
            item.setTilte(tiltels[i]);
            items.add(item);
        }
        SettingAdapter adapter = new SettingAdapter(R.layout.item_system_setting, R.layout.item_system_setting_btn, items);
        adapter.setOnItemClickListener(this);
        adapter.setLogoutClickListener(new SettingAdapter.OnLogoutClickListener() {
            @Override
            public void onLogoutClick() {
                LoadingDialog.showBlackDialog(SettingActivity.this, "正在退出登录，请稍等...");
                // Only a connection in state BTStateStartTriaxialData is disconnected before
                // logging out; other states are left as they are.
                if (NewBTHelper.getInstance().getBtState() == NewBTHelper.BTStateStartTriaxialData) {
                    NewBTHelper.getInstance().disConnectDevice();
                }
                // Everything below runs once, 2000 ms later, whether or not a disconnect was
                // started; the token is overwritten only then, after the logout broadcast and
                // before the login screen opens.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        Intent intentRe = new Intent();
                        intentRe.setAction("logout");
                        sendBroadcast(intentRe);
                        SPUtil.putString(SettingActivity.this, "token", "");
                        Intent intent1 = new Intent(SettingActivity.this, LoginRegisterActivity.class);
                        SettingActivity.this.startActivity(intent1);
                        SettingActivity.this.finish();
                    }
                }, 2000);
            }
        });
        rvSystemSetting.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes tiltels directly, which matches the order in which initData built the
        // items.
        Intent intent = new Intent();
        switch (tiltels[position]) {
            case R.string.system_setting_about_me:
                intent.setClass(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.string.system_setting_change_pwd:
                intent.setClass(this, ChangePwdActivity.class);
                startActivity(intent);
                break;
            case R.string.system_setting_clear_cache:
                // The deletions are called before the dialog appears; the dialog then stays for a
                // fixed 3000 ms, which is a set delay and not a signal that the work has finished.
                DBUtil.deleteData();
                DBUtil.deleteAutoEvent();
                LoadingDialog.showBlackDialog(this, "正在清理数据，请稍等...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        ToastUtil.showShort(SettingActivity.this, "清理成功");
                    }
                }, 3000);
                break;
            case R.string.system_setting_feedback:
                intent.setClass(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            // Export refuses to run while a network is available. Otherwise the file is named from
            // the current date-time, so every batch of this run appends to the same file. dataNum
            // fixes the total shown in the progress, and the dialog is shown before uploadData so
            // that progressTxt is set.
            case R.string.system_setting_out_file:
                if (AppUtil.isNetworkAvalible(this)) {
                    ToastUtil.showLong(this, "请关闭网络后尝试导出三轴数据");
                } else {
                    dataFileName = DateUtil.getDateTime(System.currentTimeMillis()) + ".txt";
                    dataNum = DBUtil.getXyzData().size();
                    dataIndex = 0;
                    showCircleDialog(this, "正在导出数据 " + "0/" + dataNum);
                    uploadData();
                }
                break;
            case R.string.system_setting_out_warning:
                // startEvent is sent only when the band reports a connection; otherwise the user
                // gets a toast.
                if (NewBTHelper.getInstance().isConnect()){
                    NewBTHelper.getInstance().startEvent();
                }else {
                    ToastUtil.showLong(this,"手环未连接");
                }
                break;
        }
    }

    /**
     * 分批导出三轴数据，每批最多5条
     */
    public void uploadData() {
        // Reads the whole table each round; writeXyzData deletes the rows of earlier rounds, so
        // taking the first rows picks up where the last batch stopped.
        List<OriginalDataBean> datas = DBUtil.getXyzData();
        // An empty table ends the export here. With a total that is a multiple of 5 (e.g. 10), the
        // last call lands here and reports the export path.
        if (datas == null || datas.size() <= 0) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (dataIndex > 0) {
                ToastUtil.showLong(this, "数据已导出到" + getExternalFilesDir(null).getAbsolutePath());
            } else {
                ToastUtil.showLong(this, "本地已无三轴数据");
            }
            return;
        }

        if (datas != null) {
            // Caps the batch at five rows; for example, 12 rows export as 5, 5, then 2.
            if (datas.size() > 5) {
                datas = DBUtil.getXyzData().subList(0, 5);

            } else {
                datas = DBUtil.getXyzData().subList(0, datas.size());
            }
        }

        // The timestamps are kept so that writeXyzData can delete exactly these rows after the
        // file write succeeds.
        long[] timestamps = new long[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            timestamps[i] = datas.get(i).getTimestamp();
        }
        //拼接txt数据
        StringBuilder builder = new StringBuilder();
        // Each row becomes one JSON line holding the formatted time and its data; if building a
        // row's JSON throws, that row is left out of the text while its timestamp stays in the
        // delete list.
        for (int i = 0; i < datas.size(); i++) {
            try {
                JSONObject json = new JSONObject();
                json.put("time", DateUtil.getDateTime(datas.get(i).getTimestamp()));
                json.put("data", datas.get(i).getData());
                builder.append(json.toString() + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // dataIndex counts the rows written including this batch, so after the first round of 12
        // rows the progress reads 5/12.
        dataIndex += datas.size();

        // runOnUiThread keeps the TextView update on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressTxt.setText("正在导出数据 " + dataIndex + "/" + dataNum);
            }
        });
        // A full batch of five means more rows may remain, so another round is scheduled; a short
        // batch is treated as the last. With 12 rows: 5 continues, 5 continues, and 2 finishes
        // with the path toast.
        if (datas.size() >= 5) {
            writeXyzData(true, timestamps, dataFileName, builder.toString());
        } else {
            writeXyzData(false, timestamps, dataFileName, builder.toString());
        }
    }

    /**
     * 将三轴数据以TXT格式存入内存中，并且删除数据库三轴数据
     */
    public void writeXyzData(boolean isFor, long[] timestamps, String filename, String content) {
        // Files go under the app's external files directory; the first batch creates the file and
        // later batches append to it through a buffered writer.
        String sdCardDir = getExternalFilesDir(null).getAbsolutePath();
        File saveFile = new File(sdCardDir, filename);
        try {
            if (!saveFile.exists()) {
                FileOutputStream outStream = new FileOutputStream(saveFile);
                try {
                    outStream.write(content.getBytes());
                } finally {
                    outStream.close();
                }
            } else {
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(saveFile, true)));
                try {
                    out.write(content);
                } finally {
                    out.close();
                }
            }
            // Rows are deleted only after the write returns without an IOException, so a failed
            // write leaves this batch in the database.
            for (int i = 0; i < timestamps.length; i++) {
                DBUtil.removeDataByTimestamp(timestamps[i]);
            }
            // isFor continues the loop by posting uploadData on mHandler after 300 ms; false ends
            // the export here with the path toast.
            if (isFor) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadData();
                    }
                }, 300);
            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showLong(this, "数据已导出到" + sdCardDir);
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            ToastUtil.showLong(this, "数据导出失败");
        }

    }

    /**
     * 导出时黑色样式的dialog
     */
    public void showCircleDialog(Activity context, String message) {
        // Closes any export dialog that is still open, so that only one is shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.load_progress_small, null);
        // Only the progress_layouts child becomes the dialog's content, sized to wrap its content.
        RelativeLayout layout = view.findViewById(R.id.progress_layouts);
        LottieAnimationView loadview = view.findViewById(R.id.loading_progress_views);
        // Plays the looping trail_loading.json animation, with its images taken from the img
        // assets folder.
        loadview.setAnimation("trail_loading.json");
        loadview.setImageAssetsFolder("img");
        loadview.loop(true);
        loadview.playAnimation();

        // With a null or empty message the label keeps its layout default and progressTxt is not
        // reassigned.
        if (message != null && !TextUtils.isEmpty(message)) {
            progressTxt = view.findViewById(R.id.load_progress_txts);
            progressTxt.setTextColor(Color.parseColor("#FFFFFF"));
            progressTxt.setText(message);
        }

        // No dialog is created for a destroyed or finishing activity; loadingDialog then keeps its
        // earlier value.
        if (context != null && !context.isDestroyed() && !context.isFinishing()) {
            loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
            loadingDialog.setCancelable(false); // 不可用“返回键”取消
            loadingDialog.setContentView(
                    layout,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
            );
            loadingDialog.show();
        }
    }
}
