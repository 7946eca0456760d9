/*
 * Binds HomeTemperatureActivity's toolbar, title views, range buttons and grid. It also routes
 * clicks on the measure text and the day, week and month buttons to the activity's onViewClicked.
 * The four clickable views are kept in fields so unbind can remove their listeners. unbind then
 * clears every bound field on the activity, after which none of them may be used.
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

public class HomeTemperatureActivity_ViewBinding<T extends HomeTemperatureActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these fields holds one clickable view found in the constructor, kept only so unbind
   * can detach its listener and drop the reference.
   */
  private View view2131755405;

  private View view2131755392;

  private View view2131755393;

  private View view2131755394;

  @UiThread
  public HomeTemperatureActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The view is looked up once and then cast, because the same instance is needed both for the
    // field and for the listener. A missing id or wrong class throws at bind time with a message
    // naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.healthy_next, "field 'healthyNext' and method 'onViewClicked'");
    target.healthyNext = Utils.castView(view, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    view2131755405 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can reach it. Every bound button forwards to
        // the same onViewClicked, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tem_day, "field 'temDay' and method 'onViewClicked'");
    target.temDay = Utils.castView(view, R.id.tem_day, "field 'temDay'", RadioButton.class);
    view2131755392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tem_week, "field 'temWeek' and method 'onViewClicked'");
    target.temWeek = Utils.castView(view, R.id.tem_week, "field 'temWeek'", RadioButton.class);
    view2131755393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tem_month, "field 'temMonth' and method 'onViewClicked'");
    target.temMonth = Utils.castView(view, R.id.tem_month, "field 'temMonth'", RadioButton.class);
    view2131755394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.temperatureGrid = Utils.findRequiredViewAsType(source, R.id.temperature_grid, "field 'temperatureGrid'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields below can still be cleared from it.
    T target = this.target;

    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.temDay = null;
    target.temWeek = null;
    target.temMonth = null;
    target.temperatureGrid = null;

    // Listeners are removed before the stored views are dropped, so those views no longer reach
    // the activity through the anonymous listeners.
    view2131755405.setOnClickListener(null);
    view2131755405 = null;
    view2131755392.setOnClickListener(null);
    view2131755392 = null;
    view2131755393.setOnClickListener(null);
    view2131755393 = null;
    view2131755394.setOnClickListener(null);
    view2131755394 = null;
  }
}
