/*
 * Connects the dose history screen's toolbar, title, next text and list to DoseHistoryActivity
 * fields on construction, after the base binding runs. On unbind it nulls those fields once the
 * base binding has released its own.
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

public class DoseHistoryActivity_ViewBinding<T extends DoseHistoryActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public DoseHistoryActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view is of another widget type.
    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.doseInformationList = Utils.findRequiredViewAsType(source, R.id.dose_information_list, "field 'doseInformationList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.doseInformationList = null;
  }
}
