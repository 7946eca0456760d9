/*
 * Runs the forgot-password screen: it checks the phone, code and new-password fields, asks the
 * presenter to request a verification code or change the password, and reacts to the presenter's
 * callbacks. Both buttons first require the READ_PHONE_STATE permission. A code request starts a
 * 60-second countdown on the button, held in a Disposable so it can be stopped when the screen is
 * destroyed. A password change shows a loading dialog that each outcome dismisses, and success
 * closes the screen.
 */
package cn.com.veltara.bracelet.forgetpwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.helper.InputCheckUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.forgetpwd.presenter.ForgetPwdPresenter;
import cn.com.veltara.bracelet.forgetpwd.view.IForgetPwdView;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class ForgetPasswordActivity extends BaseActivity implements IForgetPwdView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_get_veri_code)
    Button btnGetVeriCode;
    @BindView(R.id.et_veri_code)
    EditText etVeriCode;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;

    /**
     * Created in initData with this activity as its view.
     */
    private ForgetPwdPresenter presenter;
    /**
     * Subscription of the running countdown, kept so onDestroy can stop it; replaced each time a
     * new countdown subscribes.
     */
    private Disposable countDownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops later ticks from writing to the button after the
        // screen is gone.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_forget_password);
        initToolBar(R.string.title_forget_pwd);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter takes this activity as its IForgetPwdView, so its callbacks land in the
        // methods below.
        presenter = new ForgetPwdPresenter(this);
    }

    @OnClick({R.id.btn_get_veri_code, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_veri_code:
                // Without the permission the tap only asks for it, with request code 1005, and
                // sends nothing; the number is checked and a code requested only when the
                // permission is already held.
                if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(this, "申请权限", 1005, android.Manifest.permission.READ_PHONE_STATE);
                } else {
                    // phoneCheck decides whether the number is acceptable; on false the tap sends
                    // nothing.
                    if (InputCheckUtil.getInstance().phoneCheck(this, etPhone.getText().toString())) {
                        if (presenter != null)
                            presenter.getVeriCode(etPhone.getText().toString());
                    }
                }
                break;
            case R.id.btn_ok:
                if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_PHONE_STATE)) {
                    // Same permission gate as above, with its own request code 1006.
                    EasyPermissions.requestPermissions(this, "申请权限", 1006, android.Manifest.permission.READ_PHONE_STATE);
                } else {
                    // All four fields are validated together before anything is sent; the new
                    // password is passed once, since the repeated entry only serves the check.
                    if (InputCheckUtil.getInstance().forgetPwdCheck(this, etPhone.getText().toString(), etVeriCode.getText().toString(),
                            etNewPwd.getText().toString(), etNewPwdAgain.getText().toString())) {
                        presenter.changePwd(etPhone.getText().toString(), etVeriCode.getText().toString(),
                                etNewPwd.getText().toString());
                    }
                }
                break;
        }
    }

    @Override
    public void getVeriCodeStart() {
        // Emits 0 through 60, the first at once and then one per second, so the countdown spans 60
        // seconds.
        Observable<Long> observable = Observable.intervalRange(0, 61, 0,
                1, TimeUnit.SECONDS);//每秒发射一个小于61的整数
        observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        countDownDisposable = d;
                        // Disabling the button here blocks another request before the first tick
                        // arrives.
                        btnGetVeriCode.setEnabled(false);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Shows the seconds left: tick 0 shows 60, tick 60 shows 0.
                        btnGetVeriCode.setText(60 - aLong + "");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        btnGetVeriCode.setText(R.string.btn_title_get_veri_code);
                        btnGetVeriCode.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        // After the last tick the label and button are restored so a new code can
                        // be requested.
                        btnGetVeriCode.setText(R.string.btn_title_get_veri_code);
                        btnGetVeriCode.setEnabled(true);
                    }
                });
    }

    @Override
    public void getVeriCodeSucesss() {
        ToastUtil.showShort(this, "获取验证码成功");
    }

    @Override
    public void getVeriCodeFail(String msg) {
        // Only shows the message; a countdown already started by getVeriCodeStart keeps running.
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void changePwdStart() {
        // Shown before the request is sent; both chagePwdSuccess and changePwdFail dismiss it.
        LoadingDialog.showBlackDialog(this, "正在修改，请稍等...");
    }

    @Override
    public void chagePwdSuccess() {
        LoadingDialog.dismiss();
        ToastUtil.showShort(this, "修改完成");
        // Closes the screen once the password has been changed.
        finish();
    }

    @Override
    public void changePwdFail(String msg) {
        LoadingDialog.dismiss();
        ToastUtil.showShort(this, msg);
    }
}
