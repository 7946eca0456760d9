/*
 * Connects the four bound fields of SickenHistoryActivity to views found by id in the given source
 * view, and clears them again on unbind.
 */
package cn.com.veltara.bracelet.me.healthy.sicken;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class SickenHistoryActivity_ViewBinding<T extends SickenHistoryActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SickenHistoryActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup is a required one, and the quoted field name identifies the field in the error
    // that Butter Knife reports when a view cannot be found.
    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.sickenInformationList = Utils.findRequiredViewAsType(source, R.id.sicken_information_list, "field 'sickenInformationList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind so that the fields can still be cleared
    // afterwards, whatever the base unbind does to this.target.
    T target = this.target;
    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.sickenInformationList = null;
  }
}
