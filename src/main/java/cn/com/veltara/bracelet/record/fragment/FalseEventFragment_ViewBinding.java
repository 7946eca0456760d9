/*
 * Connects FalseEventFragment's two @BindView fields to views in a given layout and clears them
 * again. The constructor fills falseEventRefresh and rvFalseEvent by id. unbind sets both fields
 * and the stored target to null, so an instance can be unbound only once; a second call throws
 * IllegalStateException.
 */
package cn.com.veltara.bracelet.record.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;

@SuppressWarnings("unchecked")
public class FalseEventFragment_ViewBinding<T extends FalseEventFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FalseEventFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.falseEventRefresh = Utils.findRequiredViewAsType(source, R.id.false_event_refresh, "field 'falseEventRefresh'", SwipeRefreshLayout.class);
    target.rvFalseEvent = Utils.findRequiredViewAsType(source, R.id.rv_false_event, "field 'rvFalseEvent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.falseEventRefresh = null;
    target.rvFalseEvent = null;

    this.target = null;
  }
}
