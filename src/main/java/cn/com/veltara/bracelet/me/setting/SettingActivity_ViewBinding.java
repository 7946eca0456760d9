/*
 * Binds the rv_system_setting RecyclerView into SettingActivity when constructed and clears it on
 * unbind, on top of the base activity's bindings.
 */
package cn.com.veltara.bracelet.me.setting;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    super(target, source);
    target.rvSystemSetting = Utils.findRequiredViewAsType(source, R.id.rv_system_setting, "field 'rvSystemSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    // target is read into a local before super.unbind(), and this reference is then dropped.
    target.rvSystemSetting = null;
  }
}
