/*
 * Connects RecordFragment's annotated fields to views in its inflated layout and routes clicks on
 * the animation view to onViewClicked. The constructor looks up each view by id, casts it and
 * stores it on the fragment. unbind clears those fields, removes the click listener and drops the
 * fragment reference, so a second unbind fails.
 */
package cn.com.veltara.bracelet.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

public class RecordFragment_ViewBinding<T extends RecordFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the fragment's own field has
   * been cleared.
   */
  private View view2131755575;

  @UiThread
  public RecordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.record_title, "field 'recordTitle'", TextView.class);
    target.recordToolbar = Utils.findRequiredViewAsType(source, R.id.record_toolbar, "field 'recordToolbar'", Toolbar.class);
    target.nvEvent = Utils.findRequiredViewAsType(source, R.id.nv_event, "field 'nvEvent'", NavigationTabStrip.class);
    target.vpEvent = Utils.findRequiredViewAsType(source, R.id.vp_event, "field 'vpEvent'", ViewPager.class);
    // The view is looked up and cast in two steps because the same view both fills a field and
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.record_anim, "field 'recordAnim' and method 'onViewClicked'");
    target.recordAnim = Utils.castView(view, R.id.record_anim, "field 'recordAnim'", LottieAnimationView.class);
    view2131755575 = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive in quick succession, so
    // one tap opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recordTitle = null;
    target.recordToolbar = null;
    target.nvEvent = null;
    target.vpEvent = null;
    target.recordAnim = null;

    // Removing the listener stops the view from keeping a reference to the fragment.
    view2131755575.setOnClickListener(null);
    view2131755575 = null;

    this.target = null;
  }
}
