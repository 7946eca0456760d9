/*
 * Attaches the step screen's views to the fields of a HomeStepActivity and detaches them again.
 * The constructor runs the base binding first, then looks up each view by id in source and stores
 * it on the target. unbind reverses this, so the fields are only usable between construction and
 * unbind. No click listeners are installed here, so unbinding only has to clear fields.
 */
package cn.com.veltara.bracelet.home.measure;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;
import cn.com.veltara.bracelet.home.measure.view.CircleProgressView;

public class HomeStepActivity_ViewBinding<T extends HomeStepActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HomeStepActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup is required. If the id is missing from source or the view is not of the given
    // class, findRequiredViewAsType throws with the quoted field name in its message. A layout
    // change that drops or retypes one of these views therefore fails here at bind time, not later
    // through a null field.
    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.stepDay = Utils.findRequiredViewAsType(source, R.id.step_day, "field 'stepDay'", RadioButton.class);
    target.stepWeek = Utils.findRequiredViewAsType(source, R.id.step_week, "field 'stepWeek'", RadioButton.class);
    target.stepMonth = Utils.findRequiredViewAsType(source, R.id.step_month, "field 'stepMonth'", RadioButton.class);
    // The three rings are the custom CircleProgressView, so the layout must declare that exact
    // view class for these ids.
    target.stepsCircle = Utils.findRequiredViewAsType(source, R.id.steps_circle, "field 'stepsCircle'", CircleProgressView.class);
    target.mileageCircle = Utils.findRequiredViewAsType(source, R.id.mileage_circle, "field 'mileageCircle'", CircleProgressView.class);
    target.calorieCircle = Utils.findRequiredViewAsType(source, R.id.calorie_circle, "field 'calorieCircle'", CircleProgressView.class);
    target.mTvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'mTvStep'", TextView.class);
    target.mTvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'mTvC'", TextView.class);
    target.mTvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'mTvKm'", TextView.class);
    target.stepList = Utils.findRequiredViewAsType(source, R.id.step_list, "field 'stepList'", RecyclerView.class);
    target.stepScroll = Utils.findRequiredViewAsType(source, R.id.step_scroll, "field 'stepScroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the fields below can still be
    // cleared from it, whatever the base unbind does with its own reference.
    T target = this.target;

    super.unbind();

    // Nulling each bound field drops the activity's hold on the old layout's views; the activity
    // must not touch these fields until it is bound again.
    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.stepDay = null;
    target.stepWeek = null;
    target.stepMonth = null;
    target.stepsCircle = null;
    target.mileageCircle = null;
    target.calorieCircle = null;
    target.mTvStep = null;
    target.mTvC = null;
    target.mTvKm = null;
    target.stepList = null;
    target.stepScroll = null;
  }
}
