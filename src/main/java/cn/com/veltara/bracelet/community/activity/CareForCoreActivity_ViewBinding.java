/*
 * ButterKnife binding that adds three required views of CareForCoreActivity, the progress bar,
 * WebView and root layout, on top of the base activity binding.
 */
package cn.com.veltara.bracelet.community.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class CareForCoreActivity_ViewBinding<T extends CareForCoreActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CareForCoreActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.webProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'webProgress'", ProgressBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.myweb, "field 'mWebview'", WebView.class);
    target.activityCareForCore = Utils.findRequiredViewAsType(source, R.id.activity_care_for_core, "field 'activityCareForCore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is saved to a local before super.unbind(), so clearing the three fields below does
    // not rely on the base keeping its reference.
    T target = this.target;

    super.unbind();

    target.webProgress = null;
    target.mWebview = null;
    target.activityCareForCore = null;
  }
}
