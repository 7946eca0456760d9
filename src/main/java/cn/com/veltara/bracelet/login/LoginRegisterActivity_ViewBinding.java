/*
 * Butter Knife view binding for LoginRegisterActivity. The constructor lets the base binding run,
 * then finds the radio group by id in the source view and assigns it to the target's field. unbind
 * clears that field after the base unbind.
 */
package cn.com.veltara.bracelet.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class LoginRegisterActivity_ViewBinding<T extends LoginRegisterActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public LoginRegisterActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rgLoginRegister = Utils.findRequiredViewAsType(source, R.id.rg_login_register, "field 'rgLoginRegister'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.rgLoginRegister = null;
  }
}
