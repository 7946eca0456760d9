/*
 * Connects HeartRateActivity's layout to its six view fields on construction, and unbind sets them
 * back to null. Each lookup uses findRequiredViewAsType, so a missing id or a view of the wrong
 * class fails at bind time with the quoted field name, rather than causing a later null or cast
 * error.
 */
package cn.com.veltara.bracelet.home.measure;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;
import cn.com.veltara.bracelet.home.measure.view.MeasureBackView;

public class HeartRateActivity_ViewBinding<T extends HeartRateActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HeartRateActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so views it handles are bound before this class's fields.
    super(target, source);

    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.mRvTemperature = Utils.findRequiredViewAsType(source, R.id.recycler_temperature, "field 'mRvTemperature'", RecyclerView.class);
    target.mTvCurrentHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_current_temp, "field 'mTvCurrentHeartRate'", TextView.class);
    target.measureOutCircle = Utils.findRequiredViewAsType(source, R.id.measure_out_circle, "field 'measureOutCircle'", MeasureBackView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before super.unbind, so the nulling below still reaches the activity
    // whatever the base class does to this.target.
    T target = this.target;
    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.mRvTemperature = null;
    target.mTvCurrentHeartRate = null;
    target.measureOutCircle = null;
  }
}
