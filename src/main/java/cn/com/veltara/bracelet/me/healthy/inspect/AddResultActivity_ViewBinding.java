/*
 * Binds the five views that AddResultActivity marks with @BindView from the inflated layout, and
 * clears them again on unbind. Utils.findRequiredViewAsType fails if an id is missing or the view
 * has the wrong type. unbind reads the target before super.unbind() so that it still has the
 * reference when it sets each field to null.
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

public class AddResultActivity_ViewBinding<T extends AddResultActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AddResultActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.inspectResultList = Utils.findRequiredViewAsType(source, R.id.inspect_result_list, "field 'inspectResultList'", RecyclerView.class);
    target.inspectAddResultList = Utils.findRequiredViewAsType(source, R.id.inspect_add_result_list, "field 'inspectAddResultList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.inspectResultList = null;
    target.inspectAddResultList = null;
  }
}
