/*
 * Splash screen that shows a remote start image, refreshes downloaded parameter files in the
 * background and, three seconds later or on a skip tap, routes to the next screen. For logged-in
 * users it first asks one endpoint for a marker string. Only when that marker differs from the one
 * kept in shared preferences does it fetch five Base64 text files from a second endpoint, write
 * them out and then save the marker. Routing reads shared preferences and the local user record:
 * an unfinished health-record step comes first, then a stored token plus user opens the main
 * screen, otherwise login.
 */
package cn.com.veltara.bracelet.common.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.AppUtil;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.net.BaseRespCallback;
import cn.com.veltara.bracelet.community.LogUtils;
import cn.com.veltara.bracelet.login.LoginRegisterActivity;
import cn.com.veltara.bracelet.main.MainActivity;
import cn.com.veltara.bracelet.me.healthy.HealthyNetWorkUtil;
import cn.com.veltara.bracelet.me.healthy.attack.AttackInformationActivity;
import cn.com.veltara.bracelet.me.healthy.baseinf.BaseInformationActivity;
import cn.com.veltara.bracelet.me.healthy.cure.CureStepActivity;
import cn.com.veltara.bracelet.me.healthy.dose.DoseHistoryActivity;
import cn.com.veltara.bracelet.me.healthy.inspect.InspectResultActivity;
import cn.com.veltara.bracelet.me.healthy.sicken.SickenHistoryActivity;
import cn.com.veltara.bracelet.me.personinfo.model.User;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.welcome_jump)
    TextView welcomeJump;

    /**
     * Created with the activity on the main thread, so the posted runnable runs there and can
     * start activities.
     */
    Handler mHandler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            chooseActivity();
        }
    };
    private int healthyProgress;
    private String pendingParamMarker;

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When other activities already sit below this one in its task, the splash closes at once
        // instead of restarting the flow or loading the image.
        if (!isTaskRoot()) {
            finish();
        } else {
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.mipmap.start_pape_ads) //加载成功前显示的图片
                    .error(R.mipmap.start_pape_ads)//加载失败后显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存全尺寸

            // A failed download still shows the bundled picture, because the placeholder and error
            // image are the same resource.
            Glide.with(this)
                    .load("http://api.vendor-service.example/startapp.png")
                    .apply(options)
                    .into(ivLogo);

            updateParamTxt();//更新参数文件
            // The 3000 ms timer is the only automatic exit; the skip button cancels it before
            // routing.
            mHandler.postDelayed(runnable, 3000L);
        }
    }

    private void updateParamTxt() {
        String token = SPUtil.getString(this, "token", "");
        // Requires a token of at least two characters; with no login the parameter check is
        // skipped entirely.
        if (token.length() > 1) {
            isUpdateParamTxt();
        }

    }

    public void isUpdateParamTxt() {
        JSONObject paramJson = new JSONObject();
        User user;
        try {
            user = DBUtil.getUser();
            // With no stored user the request goes out with an empty JSON body, without a code
            // field.
            if (user != null) {
                paramJson.put("code", user.getCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://wx.vendor-service.example/admin-api/api_exercise/log/get", paramJson, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                try {
                    String isUpdateParamTxt = SPUtil.getString(App.getInstance(), "isUpdateParamTxt", "");
                    JSONObject object = new JSONObject(resp);
                    String result = object.getString("exercise.out");
                    // The new marker is stored only after getParamTxt has written the files, so if
                    // the download fails, the next launch sees a different marker and tries again.
                    if (!isUpdateParamTxt.equals(result)) {
                        // Kept in a field because the marker is saved only from getParamTxt's
                        // success callback.
                        pendingParamMarker = result;
                        getParamTxt();//更新参数文件
                    } else {
                        // Here the marker already equals the stored value, so this write leaves
                        // preferences unchanged.
                        SPUtil.put(App.getInstance(), "isUpdateParamTxt", result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.e(msg);
            }
        });
    }

    public void getParamTxt() {
        JSONObject paramJson = new JSONObject();
        User user;
        try {
            user = DBUtil.getUser();
            if (user != null) {
                paramJson.put("code", user.getCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HealthyNetWorkUtil.getInstance().post("https://wx.vendor-service.example/admin-api/api_params/file/get", paramJson, new BaseRespCallback() {
            @Override
            public void onSuccess(String resp) {
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // All five entries are read and decoded before any file is written, so one
                    // missing key raises JSONException here and no file or marker is updated.
                    String rbfdalpha = new String(Base64.decode(jsonObject.getString("rbfdalpha.txt").getBytes(), Base64.DEFAULT));
                    String rbfdb = new String(Base64.decode(jsonObject.getString("rbfdb.txt").getBytes(), Base64.DEFAULT));
                    String rbfdmean = new String(Base64.decode(jsonObject.getString("rbfdmean.txt").getBytes(), Base64.DEFAULT));
                    String rbfdscale = new String(Base64.decode(jsonObject.getString("rbfdscale.txt").getBytes(), Base64.DEFAULT));
                    String rbfdsv = new String(Base64.decode(jsonObject.getString("rbfdsv.txt").getBytes(), Base64.DEFAULT));

                    AppUtil.writeNoLine("rbfdalpha.txt", rbfdalpha);
                    AppUtil.writeNoLine("rbfdb.txt", rbfdb);
                    AppUtil.writeNoLine("rbfdmean.txt", rbfdmean);
                    AppUtil.writeNoLine("rbfdscale.txt", rbfdscale);
                    AppUtil.writeNoLine("rbfdsv.txt", rbfdsv);
                    // Null when getParamTxt is called without a preceding marker check; then the
                    // files are written but no marker is saved.
                    if (pendingParamMarker != null) {
                        SPUtil.put(App.getInstance(), "isUpdateParamTxt", pendingParamMarker);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.e(msg);
            }
        });
    }

    /**
     * 选择执行步骤
     */
    private void chooseActivity() {
        // -1 means no health-record step is in progress; values 0 to 5 pick the step screen below,
        // for example 2 opens the attack information step.
        healthyProgress = SPUtil.getInt(this, "completeHealthy", -1);
        //  已登录正在完善健康档案
        if (healthyProgress != -1) {
            Intent in = new Intent();
            in.putExtra("isRegister", true);
            switch (healthyProgress) {
                case 0:
                    in.setClass(this, BaseInformationActivity.class);
                    break;
                case 1:
                    in.setClass(this, SickenHistoryActivity.class);
                    break;
                case 2:
                    in.setClass(this, AttackInformationActivity.class);
                    break;
                case 3:
                    in.setClass(this, DoseHistoryActivity.class);
                    break;
                case 4:
                    in.setClass(this, InspectResultActivity.class);
                    break;
                case 5:
                    in.setClass(this, CureStepActivity.class);
                    break;
            }
            startActivity(in);
            finish();
        } else {
            String token = SPUtil.getString(this, "token", "");
            User user = DBUtil.getUser();

            Intent in = new Intent();
            // Both a non-empty token and a local user record are needed for the main screen;
            // either one missing sends the user to login.
            if (token.length() > 0 && user != null) {
                in.setClass(this, MainActivity.class);
            } else {
                in.setClass(this, LoginRegisterActivity.class);
            }
            startActivity(in);
            finish();
        }
    }

    @OnClick(R.id.welcome_jump)
    public void onViewClicked() {
        // Cancelling first keeps the timer from calling chooseActivity a second time after the
        // tap.
        mHandler.removeCallbacks(runnable);
        chooseActivity();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending timer from routing after the activity is gone, for example after Back
        // during the delay.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
