/*
 * Butter Knife binding for FamilyActivity that finds the required RecyclerView and clears it on
 * unbind, on top of the base activity's bindings.
 */
package cn.com.veltara.bracelet.family.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class FamilyActivity_ViewBinding<T extends FamilyActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public FamilyActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with the quoted field name if rv_my_family is absent or not a
    // RecyclerView.
    target.rvMyFamily = Utils
        .findRequiredViewAsType(source, R.id.rv_my_family, "field 'rvMyFamily'",
            RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() so the field can still be cleared afterwards.
    T target = this.target;

    super.unbind();
    target.rvMyFamily = null;
  }
}
