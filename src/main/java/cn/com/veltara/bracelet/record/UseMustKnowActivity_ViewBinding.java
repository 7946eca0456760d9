/*
 * Binds the web view field of UseMustKnowActivity on top of the base activity bindings, and clears
 * it again when unbinding.
 */
package cn.com.veltara.bracelet.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class UseMustKnowActivity_ViewBinding<T extends UseMustKnowActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public UseMustKnowActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.useMustWebview = Utils.findRequiredViewAsType(source, R.id.use_must_webview, "field 'useMustWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() runs, so the web view field can still be
    // cleared after it.
    T target = this.target;

    super.unbind();

    target.useMustWebview = null;
  }
}
