/*
 * Login screen with a phone field and a password field. Valid credentials are passed to a
 * LoginPresenter, which reports back through the ILoginView methods here. The presenter is made in
 * onCreate, before any view exists, while the view bindings live from onCreateView until
 * onDestroyView releases them. A login tap first needs READ_PHONE_STATE, then input that passes
 * InputCheckUtil, and only then reaches the presenter. On success MainActivity opens and the host
 * activity finishes.
 */
package cn.com.veltara.bracelet.login.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.fragment.BaseFragment;
import cn.com.veltara.bracelet.common.helper.InputCheckUtil;
import cn.com.veltara.bracelet.common.helper.LoadingUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;
import cn.com.veltara.bracelet.forgetpwd.ForgetPasswordActivity;
import cn.com.veltara.bracelet.login.presenter.LoginPresenter;
import cn.com.veltara.bracelet.login.view.ILoginView;
import cn.com.veltara.bracelet.main.MainActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>
 * <p>Description:登录Fragment</p>
 */

public class LoginFragment extends BaseFragment implements ILoginView {

    /**
     * Set in onCreateView; onDestroyView calls unbind on it, which clears the bound fields and
     * click listeners before the views go away.
     */
    Unbinder unbinder;

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;

    private LoginPresenter presenter;

    //提供一个获取实例的方法
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, so it stays the same when the view is destroyed and
        // inflated again.
        presenter = new LoginPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both ids share this one handler, and the switch tells them apart by the clicked view's id.
     */
    @OnClick({R.id.btn_login, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Without the permission, the tap only requests it (request code 1004) and does
                // not log in; the user has to tap again once it is granted.
                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    EasyPermissions.requestPermissions(getActivity(), "申请权限", 1004,
                            Manifest.permission.READ_PHONE_STATE);
                } else if (InputCheckUtil.getInstance().loginCheck(getActivity(), etLoginPhone.getText().toString(),
                        etLoginPwd.getText().toString())) {
                    presenter.login(etLoginPhone.getText().toString(), etLoginPwd.getText().toString());
                }
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
                break;
        }
    }

    @Override
    public void showProgress() {
        LoadingUtil.show(getActivity(), "正在登录，请稍等...");
    }

    @Override
    public void dismissProgress() {
        // The check means a call with no dialog showing does nothing.
        if (LoadingUtil.isShowing()) {
            LoadingUtil.dismiss();
        }
    }

    @Override
    public void loginSucess() {
        ToastUtil.showShort(getActivity(), "登录成功");
        startActivity(new Intent(getActivity(), MainActivity.class));
        // Finishing the host activity takes the login screen off the back stack, so Back from
        // MainActivity does not return here.
        getActivity().finish();
    }

    @Override
    public void loginFail(String msg) {
        // The presenter's message is shown as it is, with no fallback text when it is empty.
        ToastUtil.showShort(getActivity(), msg);
    }
}
