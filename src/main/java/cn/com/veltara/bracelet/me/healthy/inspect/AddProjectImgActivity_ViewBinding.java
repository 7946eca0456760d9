/*
 * Wires the four views of the picture-attach screen onto the activity's fields, then clears them
 * when unbinding. The constructor runs the base binding first and then looks up each view by id
 * with the expected type. unbind releases the base bindings and then nulls the same four fields.
 */
package cn.com.veltara.bracelet.me.healthy.inspect;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class AddProjectImgActivity_ViewBinding<T extends AddProjectImgActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AddProjectImgActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A required lookup fails with an exception if the id is missing or the view has another type.
    // The quoted field name is used in that error message.
    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.addProjectList = Utils.findRequiredViewAsType(source, R.id.add_project_list, "field 'addProjectList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so that the clearing below does not depend on the inherited
    // field after super.unbind() runs.
    T target = this.target;

    super.unbind();

    // Nulling these fields stops the activity from holding references to its views after it is
    // unbound.
    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.addProjectList = null;
  }
}
