/*
 * Butter Knife view binding for AddHeightWeightActivity: the constructor finds the toolbar, the
 * title and save text views, and the three-row RecyclerView by id in the source view, and unbind
 * clears those four activity fields.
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

public class AddHeightWeightActivity_ViewBinding<T extends AddHeightWeightActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AddHeightWeightActivity_ViewBinding(T target, View source) {
    // The base binding runs first. Each lookup below fails if its id is missing or the view has a
    // different class.
    super(target, source);

    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.addHeightList = Utils.findRequiredViewAsType(source, R.id.add_height_list, "field 'addHeightList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), and the nulling that follows works
    // through this local.
    T target = this.target;

    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.addHeightList = null;
  }
}
