/*
 * Binds the feedback activity's text field on top of the base activity bindings. unbind clears the
 * field after the base class cleans up.
 */
package cn.com.veltara.bracelet.me.setting.feedback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

/**
 * Binds the feedback text field; the submit action comes from the options menu.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public FeedbackActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the layout has no view with this id or the view is not an EditText.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is saved before super.unbind() so the field can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.etContent = null;
  }
}
