/*
 * Finds the fragment's refresh layout and event list in the inflated view and stores them in its
 * fields. unbind nulls both fields and drops the target, so a binding can be cleared only once.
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

public class AbnormalEventFragment_ViewBinding<T extends AbnormalEventFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AbnormalEventFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type fails at bind time, with the
    // field named in the message.
    target.abnormalRefresh = Utils.findRequiredViewAsType(source, R.id.abnormal_refresh, "field 'abnormalRefresh'", SwipeRefreshLayout.class);
    target.rvAbnormalEvent = Utils.findRequiredViewAsType(source, R.id.rv_abnormal_event, "field 'rvAbnormalEvent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.abnormalRefresh = null;
    target.rvAbnormalEvent = null;

    // Dropping the target releases the fragment reference and marks this binding as already
    // cleared.
    this.target = null;
  }
}
