/*
 * Connects HomeHeartActivity's layout: it binds seven view fields and gives the four clickable
 * ones (the toolbar action and the day, week and month buttons) listeners that forward to
 * onViewClicked. Those four views are also kept in their own fields, so unbind can detach each
 * listener after nulling the activity's fields. Because the anonymous listeners capture the
 * activity, detaching them stops those views from keeping it reachable after unbind.
 */
package cn.com.veltara.bracelet.home.measure;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class HomeHeartActivity_ViewBinding<T extends HomeHeartActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the four clickable views only so unbind can clear their listeners.
   */
  private View view2131755405;

  private View view2131755364;

  private View view2131755365;

  private View view2131755366;

  @UiThread
  public HomeHeartActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The lookup and the cast are split because the plain View is still needed afterward to store
    // it and attach the click listener.
    view = Utils.findRequiredView(source, R.id.healthy_next, "field 'healthyNext' and method 'onViewClicked'");
    target.healthyNext = Utils.castView(view, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    view2131755405 = view;
    // Butter Knife's debouncing listener ignores repeat clicks until the current one has been
    // handled, so a double tap does not start HeartRateActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.heart_day, "field 'heartDay' and method 'onViewClicked'");
    target.heartDay = Utils.castView(view, R.id.heart_day, "field 'heartDay'", RadioButton.class);
    view2131755364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_week, "field 'heartWeek' and method 'onViewClicked'");
    target.heartWeek = Utils.castView(view, R.id.heart_week, "field 'heartWeek'", RadioButton.class);
    view2131755365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_month, "field 'heartMonth' and method 'onViewClicked'");
    target.heartMonth = Utils.castView(view, R.id.heart_month, "field 'heartMonth'", RadioButton.class);
    view2131755366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.heartGrid = Utils.findRequiredViewAsType(source, R.id.heart_grid, "field 'heartGrid'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before super.unbind, so the nulling below still reaches the activity.
    T target = this.target;
    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.heartDay = null;
    target.heartWeek = null;
    target.heartMonth = null;
    target.heartGrid = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep
    // pointing at the unbound activity.
    view2131755405.setOnClickListener(null);
    view2131755405 = null;
    view2131755364.setOnClickListener(null);
    view2131755364 = null;
    view2131755365.setOnClickListener(null);
    view2131755365 = null;
    view2131755366.setOnClickListener(null);
    view2131755366 = null;
  }
}
