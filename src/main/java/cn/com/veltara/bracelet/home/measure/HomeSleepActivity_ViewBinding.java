/*
 * Binds HomeSleepActivity's toolbar, title, next label and sleep grid to target fields. It also
 * gives the day, week and month views click listeners that forward to target.onViewClicked. Those
 * three views have no field on the target; they are held here only so unbind can detach their
 * listeners after it clears the four fields.
 */
package cn.com.veltara.bracelet.home.measure;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class HomeSleepActivity_ViewBinding<T extends HomeSleepActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131755367;

  private View view2131755368;

  private View view2131755369;

  @UiThread
  public HomeSleepActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.sleepGrid = Utils.findRequiredViewAsType(source, R.id.sleep_grid, "field 'sleepGrid'", RecyclerView.class);
    // All three period views share one handler, which receives the clicked view as its argument.
    // The debouncing listener lets through only the first of several clicks that arrive in quick
    // succession.
    view = Utils.findRequiredView(source, R.id.sleep_day, "method 'onViewClicked'");
    view2131755367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_week, "method 'onViewClicked'");
    view2131755368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_month, "method 'onViewClicked'");
    view2131755369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taken before super.unbind runs; the nulling below uses this local.
    T target = this.target;
    super.unbind();

    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.healthyNext = null;
    target.sleepGrid = null;

    // Each anonymous listener captures target, so detaching it stops these views from holding the
    // activity.
    view2131755367.setOnClickListener(null);
    view2131755367 = null;
    view2131755368.setOnClickListener(null);
    view2131755368 = null;
    view2131755369.setOnClickListener(null);
    view2131755369 = null;
  }
}
