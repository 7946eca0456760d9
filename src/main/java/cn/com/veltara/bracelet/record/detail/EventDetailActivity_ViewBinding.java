/*
 * Attaches the event RecyclerView to the activity's field on top of what the base activity binding
 * sets up, and clears it again when unbound.
 */
package cn.com.veltara.bracelet.record.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class EventDetailActivity_ViewBinding<T extends EventDetailActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public EventDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A missing rv_detail_event view, or one that is not a RecyclerView, makes binding fail with a
    // message naming rvDetailEvent.
    target.rvDetailEvent = Utils.findRequiredViewAsType(source, R.id.rv_detail_event, "field 'rvDetailEvent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so that this field can still be cleared after the base
    // unbind has run.
    T target = this.target;

    super.unbind();
    target.rvDetailEvent = null;
  }
}
