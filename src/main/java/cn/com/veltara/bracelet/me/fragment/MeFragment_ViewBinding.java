/*
 * On construction, sets the fragment's RecyclerView field rvMe to the R.id.rv_me view found in
 * source; unbind sets the field back to null.
 */
package cn.com.veltara.bracelet.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;

/**
 * Binds the grid of MeFragment; the header views are looked up by the fragment itself.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvMe = Utils.findRequiredViewAsType(source, R.id.rv_me, "field 'rvMe'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException, so each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMe = null;

    this.target = null;
  }
}
