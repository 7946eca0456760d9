/*
 * Binds the toolbar, the title and next text views and the record list from CureStepActivity's
 * layout into the activity's fields, after the base class binding, and sets those four fields back
 * to null on unbind. Each view is required, so a missing id or a view of the wrong type makes
 * construction fail.
 */
package cn.com.veltara.bracelet.me.healthy.cure;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class CureStepActivity_ViewBinding<T extends CureStepActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CureStepActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.cureInformationList = Utils.findRequiredViewAsType(source, R.id.cure_information_list, "field 'cureInformationList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is kept before super.unbind() so its fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.cureInformationList = null;
  }
}
