/*
 * Binds the five views that AddCureStepActivity uses from its layout, looked up by id, into the
 * activity's fields once the base class binding has run, and sets those same fields back to null
 * on unbind. Each lookup is required, so a layout that lacks one of these ids, or holds a view of
 * another type under it, makes the constructor fail instead of leaving a field null.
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

public class AddCureStepActivity_ViewBinding<T extends AddCureStepActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AddCureStepActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.addCureStepList = Utils.findRequiredViewAsType(source, R.id.add_cure_step_list, "field 'addCureStepList'", RecyclerView.class);
    target.paramsList = Utils.findRequiredViewAsType(source, R.id.params_list, "field 'paramsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so the fields can still be cleared
    // through it once the base class has unbound.
    T target = this.target;
    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.addCureStepList = null;
    target.paramsList = null;
  }
}
