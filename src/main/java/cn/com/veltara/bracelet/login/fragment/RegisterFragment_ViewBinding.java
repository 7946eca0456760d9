/*
 * Connects RegisterFragment to its layout. It looks up the phone, verification code, two password
 * and doctor number fields, plus the code and register buttons, and sends both buttons' clicks to
 * onViewClicked. The code button is also stored in the fragment's btnGetVeriCode field, while the
 * register button is kept only here so its listener can be removed. unbind clears all six fields
 * and both listeners, then throws if it is called again.
 */
package cn.com.veltara.bracelet.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  protected T target;

  private View view2131755520;

  private View view2131755524;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVeriCode = Utils.findRequiredViewAsType(source, R.id.et_veri_code, "field 'etVeriCode'", EditText.class);
    // The button is found once and used both for the field and as the click source. The
    // description names both uses, so a failed lookup reports each.
    view = Utils.findRequiredView(source, R.id.btn_get_veri_code, "field 'btnGetVeriCode' and method 'onViewClicked'");
    // castView checks that the found view really is a Button before it is assigned to the field.
    target.btnGetVeriCode = Utils.castView(view, R.id.btn_get_veri_code, "field 'btnGetVeriCode'", Button.class);
    view2131755520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    target.etDoctorNumber = Utils.findRequiredViewAsType(source, R.id.et_doctor_number, "field 'etDoctorNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view2131755524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check allows only one unbind per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etVeriCode = null;
    target.btnGetVeriCode = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.etDoctorNumber = null;

    // Each listener is detached before its reference is dropped, so the views no longer lead back
    // to the fragment.
    view2131755520.setOnClickListener(null);
    view2131755520 = null;
    view2131755524.setOnClickListener(null);
    view2131755524 = null;

    this.target = null;
  }
}
