/*
 * Collects a phone number, a verification code, the password twice and an optional doctor number,
 * and hands requests to a RegisterPresenter built with this fragment as its view. Each click first
 * makes sure READ_PHONE_STATE is granted and the input passes InputCheckUtil, then calls the
 * presenter. The presenter's progress and results come back through the IRegisterView callbacks
 * below. getVeriCodeStart runs a 60-second countdown on the code button and holds its Disposable,
 * so onDestroyView and registerSuccess can stop it. On success the fragment waits two seconds,
 * then opens the guide or the main screen.
 */
package cn.com.veltara.bracelet.login.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.fragment.BaseFragment;
import cn.com.veltara.bracelet.common.guide.GuideActivity;
import cn.com.veltara.bracelet.common.helper.InputCheckUtil;
import cn.com.veltara.bracelet.common.helper.LoadingUtil;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.login.presenter.RegisterPresenter;
import cn.com.veltara.bracelet.login.view.IRegisterView;
import cn.com.veltara.bracelet.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>
 * <p>Description:注册Fragment</p>
 */

public class RegisterFragment extends BaseFragment implements IRegisterView {
    /**
     * Set in onCreateView and released in onDestroyView, which clears the bound view fields below.
     */
    Unbinder unbinder;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_veri_code)
    EditText etVeriCode;
    @BindView(R.id.btn_get_veri_code)
    Button btnGetVeriCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.et_doctor_number)
    EditText etDoctorNumber;

    //提供一个获取实例的方法
    public static RegisterFragment newInstance() {
        RegisterFragment registerFragment = new RegisterFragment();
        return registerFragment;
    }

    private RegisterPresenter presenter;
    private Observable<Long> observable;
    private Disposable disposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists and kept when the view is recreated, since onCreate runs
        // once per fragment instance.
        presenter = new RegisterPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, btnGetVeriCode is null, which is why the countdown callbacks check it.
        // Disposing also stops any further ticks.
        unbinder.unbind();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @OnClick({R.id.btn_get_veri_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_veri_code:
                // Without the permission, the click only asks for it, with code 1002 here and 1003
                // for register. The user must tap again after granting it.
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(getActivity(), "申请权限", 1002,
                            Manifest.permission.READ_PHONE_STATE);
                } else {
                    if (InputCheckUtil.getInstance().phoneCheck(getActivity(), etPhone.getText().toString())) {
                        // The countdown does not start here. It starts only when getVeriCodeStart
                        // is called back.
                        if (presenter != null) {
                            presenter.getRegisterVeriCode(etPhone.getText().toString());
                        }
                    }
                }
                break;
            case R.id.btn_register:
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(getActivity(), "申请权限", 1003,
                            Manifest.permission.READ_PHONE_STATE);
                } else {
                    if (InputCheckUtil.getInstance().registerCheck(getActivity(), etPhone.getText().toString(),
                            etVeriCode.getText().toString(), etPwd.getText().toString(), etPwdAgain.getText()
                                    .toString())) {

                        // The doctor number is optional: empty or exactly 8 characters; any other
                        // length, e.g. 7, only shows the toast, and the countdown runs on.
                        if (etDoctorNumber.getText().length() == 8 || etDoctorNumber.getText().length() == 0) {
                            presenter.newRegister(etPhone.getText().toString(), etPwd.getText().toString(), etVeriCode
                                    .getText().toString(), etDoctorNumber.getText().toString());
                        } else {
                            Toast.makeText(getActivity(), "医师编码格式错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void getVeriCodeStart() {
        //开启定时器
        observable = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS);
        // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60, the first value at once and then
        // one per second. The countdown therefore lasts about 60 seconds before onComplete.
        observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                        // Disabled as soon as the subscription starts, so no second code request
                        // can be sent while the countdown runs.
                        btnGetVeriCode.setEnabled(false);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (btnGetVeriCode != null) {
                            if (aLong != null) {
                                // Shows the seconds left: tick 0 shows 60, tick 45 shows 15, and
                                // the last tick, 60, shows 0.
                                btnGetVeriCode.setText(String.valueOf(60 - aLong));
                            } else {
                                btnGetVeriCode.setText(R.string.btn_title_get_veri_code);
                                btnGetVeriCode.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Both ending paths restore the label and enable the button again.
                        if (btnGetVeriCode != null) {
                            btnGetVeriCode.setText(R.string.btn_title_get_veri_code);
                            btnGetVeriCode.setEnabled(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (btnGetVeriCode != null) {
                            btnGetVeriCode.setText(R.string.btn_title_get_veri_code);
                            btnGetVeriCode.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    public void getVeriCodeSucesss() {
        ToastUtil.showShort(getActivity(), "获取验证码成功");
    }

    @Override
    public void getVeriCodeFail(String msg) {
        ToastUtil.showShort(getActivity(), msg);
    }

    @Override
    public void registerStart() {
        // Stays on screen until registerSuccess or registerFail dismisses it.
        LoadingUtil.show(getActivity(), "正在注册，请稍等...");
    }

    @Override
    public void registerSuccess() {
        if (LoadingUtil.isShowing()) {
            LoadingUtil.dismiss();
        }
        ToastUtil.showShort(getActivity(), "注册成功");
        // Disposing does not call onComplete, so the code button keeps its countdown text and
        // stays disabled.
        if (disposable != null) {
            disposable.dispose();//注册成功时停止倒计时
        }
        //延迟跳转页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable fires 2000 ms later on the thread that created the Handler. The
                // fragment may have been detached by then, so a null activity ends it.
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent();
                // When no isFirst value has been stored, the default true applies and the user is
                // sent to GuideActivity.
                if (SPUtil.getBoolean(getActivity(), "isFirst", true)) {
                    intent.setClass(getActivity(), GuideActivity.class);
                } else {
                    intent.setClass(getActivity(), MainActivity.class);
                }
                startActivity(intent);
            }
        }, 2000);
    }

    @Override
    public void registerFail(String msg) {
        // Dismisses the loading dialog but leaves any running countdown as it is.
        if (LoadingUtil.isShowing()) {
            LoadingUtil.dismiss();
        }
        ToastUtil.showShort(getActivity(), msg);
    }
}
