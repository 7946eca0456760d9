/*
 * Butter Knife view binding for AddDoseHistoryActivity: the constructor looks up four views by id
 * in the given source view and stores them in the activity's fields, and unbind later clears those
 * same fields.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class AddDoseHistoryActivity_ViewBinding<T extends AddDoseHistoryActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AddDoseHistoryActivity_ViewBinding(T target, View source) {
    // The base binding runs first, then each field below is filled from source;
    // findRequiredViewAsType fails if the id is absent or the view is not of the stated class.
    super(target, source);

    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.doseHistoryList = Utils.findRequiredViewAsType(source, R.id.dose_history_list, "field 'doseHistoryList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind() runs, and the fields are cleared through
    // that local afterwards.
    T target = this.target;

    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.doseHistoryList = null;
  }
}
