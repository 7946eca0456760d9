/*
 * Wires ForgetPasswordActivity to its layout. Four views are stored in target fields, and the
 * get-code button and the OK button both send clicks to target.onViewClicked. The two clickable
 * views are kept in view2131755230 and view2131755233 so unbind can remove their listeners.
 */
package cn.com.veltara.bracelet.forgetpwd;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131755230;

  private View view2131755233;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The text passed to the lookup names both the field and the handler; it appears in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_get_veri_code, "field 'btnGetVeriCode' and method 'onViewClicked'");
    target.btnGetVeriCode = Utils.castView(view, R.id.btn_get_veri_code, "field 'btnGetVeriCode'", Button.class);
    view2131755230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVeriCode = Utils.findRequiredViewAsType(source, R.id.et_veri_code, "field 'etVeriCode'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", EditText.class);
    // btn_ok is bound only for its click, so it gets no target field; its view is held here alone,
    // and unbind clears only its listener.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    view2131755233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.etPhone = null;
    target.btnGetVeriCode = null;
    target.etVeriCode = null;
    target.etNewPwd = null;
    target.etNewPwdAgain = null;

    // Clearing the listeners drops the references they hold to target.
    view2131755230.setOnClickListener(null);
    view2131755230 = null;
    view2131755233.setOnClickListener(null);
    view2131755233 = null;
  }
}
