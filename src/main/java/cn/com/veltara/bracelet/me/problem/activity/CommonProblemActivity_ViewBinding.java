/*
 * Butter Knife binding that finds the required expandable list in the source view and assigns it
 * to the activity field, then clears that field on unbind after the base class unbinds.
 */
package cn.com.veltara.bracelet.me.problem.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class CommonProblemActivity_ViewBinding<T extends CommonProblemActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CommonProblemActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.elvCommonProblem = Utils.findRequiredViewAsType(source, R.id.elv_common_problem, "field 'elvCommonProblem'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    // Keep a local reference to target, taken before super.unbind runs, and use it to clear the
    // field.
    T target = this.target;
    super.unbind();

    target.elvCommonProblem = null;
  }
}
