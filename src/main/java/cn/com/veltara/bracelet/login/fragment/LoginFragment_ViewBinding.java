/*
 * Connects LoginFragment to its inflated layout. The constructor looks up both input fields and
 * both buttons in source, keeps the buttons, and sends their clicks to onViewClicked through
 * debouncing listeners. unbind undoes this: it nulls the target's fields, removes the listeners
 * and clears target, so a second call throws IllegalStateException.
 */
package cn.com.veltara.bracelet.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View view2131755512;

  private View view2131755513;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time when the id is missing or the view has another type,
    // instead of leaving a null field.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131755512 = view;
    // DebouncingOnClickListener passes a click on to doClick and drops another click that comes
    // before that one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    view2131755513 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etLoginPhone = null;
    target.etLoginPwd = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous classes after unbinding.
    view2131755512.setOnClickListener(null);
    view2131755512 = null;
    view2131755513.setOnClickListener(null);
    view2131755513 = null;

    this.target = null;
  }
}
