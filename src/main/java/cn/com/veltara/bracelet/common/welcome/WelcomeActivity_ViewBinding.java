/*
 * Connects WelcomeActivity's views to its fields for ButterKnife. The constructor finds the logo
 * and jump views in source, failing if either is missing, and sends jump clicks to onViewClicked.
 * unbind clears both fields and the click listener, so the views are not held after unbinding.
 */
package cn.com.veltara.bracelet.common.welcome;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131755268;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.welcome_jump, "field 'welcomeJump' and method 'onViewClicked'");
    target.welcomeJump = Utils.castView(view, R.id.welcome_jump, "field 'welcomeJump'", TextView.class);
    view2131755268 = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread moves
    // on, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.ivLogo = null;
    target.welcomeJump = null;

    view2131755268.setOnClickListener(null);
    view2131755268 = null;
  }
}
