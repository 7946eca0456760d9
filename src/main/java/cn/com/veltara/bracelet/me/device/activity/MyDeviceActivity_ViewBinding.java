/*
 * Binds the RecyclerView with id rv_my_device into MyDeviceActivity.rvMyDevice, requiring that it
 * exist with that type, and clears the field on unbind.
 */
package cn.com.veltara.bracelet.me.device.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class MyDeviceActivity_ViewBinding<T extends MyDeviceActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MyDeviceActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvMyDevice = Utils.findRequiredViewAsType(source, R.id.rv_my_device, "field 'rvMyDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Cleared after super.unbind so the activity no longer holds the list view.
    target.rvMyDevice = null;
  }
}
