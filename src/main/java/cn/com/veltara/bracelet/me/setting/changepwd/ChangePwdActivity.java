/*
 * Runs the change-login-password screen. It collects the old password, the new password and its
 * confirmation, and checks each one through InputCheckUtil before handing the old and new values
 * to ChangePwdPresenter. The presenter calls back through the ChangePwdView methods below to show
 * and hide a loading dialog and to report the outcome as a toast. The click handler relies on the
 * presenter that setContentLayout creates.
 */
package cn.com.veltara.bracelet.me.setting.changepwd;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity;
import cn.com.veltara.bracelet.common.helper.InputCheckUtil;
import cn.com.veltara.bracelet.common.helper.LoadingUtil;
import cn.com.veltara.bracelet.common.helper.ToastUtil;

/**
 * @describe: 修改登录密码
 */

public class ChangePwdActivity extends BaseActivity implements ChangePwdView {
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_change_pwd);
        initToolBar(R.string.title_change_pwd);
        presenter = new ChangePwdPresenter(this);
    }

    /**
     * Created in setContentLayout and used by onViewClicked, so setContentLayout must have run
     * before the submit button can work.
     */
    private ChangePwdPresenter presenter;

    @OnClick(R.id.btn_change_pwd)
    public void onViewClicked() {
        // The three checks run in order, and the first one that fails ends the click without a
        // request. The old password, the new password and the confirmation are checked in that
        // order.
        if (!InputCheckUtil.getInstance().pwdCheck(this, etOldPwd.getText().toString())) {
            return;
        }
        if (!InputCheckUtil.getInstance().pwdCheck(this, etNewPwd.getText().toString())) {
            return;
        }
        // This check compares the confirmation field against the new password, not against the old
        // one.
        if (!InputCheckUtil.getInstance().pwdCheckAgain(this, etNewPwd.getText().toString(), etNewPwdAgain.getText().toString())) {
            return;
        }
        presenter.changePwd(etOldPwd.getText().toString(), etNewPwd.getText().toString());
    }

    @Override
    public void showLoading() {
        LoadingUtil.show(this, "正在修改密码");
    }

    @Override
    public void dissmissLoading() {
        // The dismiss call is guarded by isShowing, so it is only made while the dialog reports
        // that it is up.
        if (LoadingUtil.isShowing()) {
            LoadingUtil.dismiss();
        }
    }

    @Override
    public void changeResult(boolean result, String pwd, String msg) {
        if (result) {
            ToastUtil.showShort(this, "修改成功");
        } else {
            ToastUtil.showShort(this, msg);
        }
    }

}
