/*
 * Binds the change-password screen on top of the base activity bindings. It connects the three
 * password fields and sends confirm-button clicks to onViewClicked. unbind lets the base class
 * clean up first, then clears this screen's fields and its listener.
 */
package cn.com.veltara.bracelet.me.setting.changepwd;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

/**
 * Binds the three password fields and routes the confirm button to onViewClicked.
 */
public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener; the button itself is not stored on the
   * activity.
   */
  private View btnChangePwdView;

  @UiThread
  public ChangePwdActivity_ViewBinding(final T target, View source) {
    // The base binding runs first and sets the target field used by unbind.
    super(target, source);

    View view;
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", EditText.class);
    // The description mentions only the method, because no field receives this button.
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "method 'onViewClicked'");
    btnChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no view argument, since only one button uses it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is saved before super.unbind() so the fields below can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewPwdAgain = null;

    btnChangePwdView.setOnClickListener(null);
    btnChangePwdView = null;
  }
}
