/*
 * Binds the LottieAnimationView with id scan_lottie into ScanDeviceActivity.scanLottie, requiring
 * that it exist with that type, and clears the field on unbind.
 */
package cn.com.veltara.bracelet.me.device.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public class ScanDeviceActivity_ViewBinding<T extends ScanDeviceActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ScanDeviceActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.scanLottie = Utils.findRequiredViewAsType(source, R.id.scan_lottie, "field 'scanLottie'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Cleared after super.unbind so the activity stops holding the animation view.
    target.scanLottie = null;
  }
}
