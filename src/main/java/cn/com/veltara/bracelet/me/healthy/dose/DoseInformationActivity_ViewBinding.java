/*
 * Connects the personal data screen's toolbar, title, next text, tab strip and pager to
 * DoseInformationActivity fields on construction, after the base binding runs. On unbind it nulls
 * those five fields once the base binding has released its own, so the activity keeps no view
 * references.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

public class DoseInformationActivity_ViewBinding<T extends DoseInformationActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public DoseInformationActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view has a different widget type.
    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.updateDoseTitlebar = Utils.findRequiredViewAsType(source, R.id.update_dose_titlebar, "field 'updateDoseTitlebar'", NavigationTabStrip.class);
    target.updateDosePage = Utils.findRequiredViewAsType(source, R.id.update_dose_page, "field 'updateDosePage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.updateDoseTitlebar = null;
    target.updateDosePage = null;
  }
}
