/*
 * Binds eight views of the more-measure screen from the inflated layout into fields of the target
 * activity, after the base binding has bound its own views. The constructor fills each field by
 * view id. unbind lets the base class unbind first, then sets the same eight fields back to null
 * so the activity no longer holds the views.
 */
package cn.com.veltara.bracelet.home.measure;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;
import cn.com.veltara.bracelet.home.measure.view.MeasureBackView;
import cn.com.veltara.bracelet.home.measure.view.MeasureCircleView;

public class MoreMeasureActivity_ViewBinding<T extends MoreMeasureActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MoreMeasureActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // from the layout or the view is not of the given class, so a layout change that drops or
    // retypes one of these views fails at bind time rather than later.
    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.mRvTemperature = Utils.findRequiredViewAsType(source, R.id.recycler_temperature, "field 'mRvTemperature'", RecyclerView.class);
    target.mBarLike = Utils.findRequiredViewAsType(source, R.id.bar_like, "field 'mBarLike'", ProgressBar.class);
    target.moreOutCircle = Utils.findRequiredViewAsType(source, R.id.more_out_circle, "field 'moreOutCircle'", MeasureBackView.class);
    target.moreCircle = Utils.findRequiredViewAsType(source, R.id.more_circle, "field 'moreCircle'", MeasureCircleView.class);
    target.moreLast = Utils.findRequiredViewAsType(source, R.id.more_last, "field 'moreLast'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() runs, and the fields are cleared through
    // that local afterwards.
    T target = this.target;
    super.unbind();

    // Only fields this binding assigned are cleared here; views bound by the base binding are left
    // to super.unbind().
    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.mRvTemperature = null;
    target.mBarLike = null;
    target.moreOutCircle = null;
    target.moreCircle = null;
    target.moreLast = null;
  }
}
