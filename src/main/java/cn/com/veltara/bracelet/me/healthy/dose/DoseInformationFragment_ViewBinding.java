/*
 * Connects the dose screen's views to fields of the fragment and wires both buttons to
 * onViewClicked. The constructor must run after the fragment's layout exists, because every lookup
 * is required and fails if an id is missing. unbind reverses each step: it clears the fragment's
 * fields and listeners, then drops the target. A second call therefore throws instead of silently
 * doing nothing.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;

/**
 * Binds the past-dose list and the two buttons of DoseInformationFragment; both buttons go to
 * onViewClicked.
 */
public class DoseInformationFragment_ViewBinding<T extends DoseInformationFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View doseAdjustCurrentView;

  private View doseAddPastView;

  @UiThread
  public DoseInformationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view is not a RecyclerView, naming the field in the
    // message.
    target.doseInfPastlist = Utils.findRequiredViewAsType(source, R.id.dose_inf_pastlist, "field 'doseInfPastlist'", RecyclerView.class);
    // The description names both the field and the method, so an error message shows every binding
    // that needs the view.
    view = Utils.findRequiredView(source, R.id.dose_adjust_current, "field 'doseAdjustCurrent' and method 'onViewClicked'");
    target.doseAdjustCurrent = Utils.castView(view, R.id.dose_adjust_current, "field 'doseAdjustCurrent'", Button.class);
    doseAdjustCurrentView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a quick
    // double tap opens one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, which tells them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dose_add_past, "field 'doseAddPast' and method 'onViewClicked'");
    target.doseAddPast = Utils.castView(view, R.id.dose_add_past, "field 'doseAddPast'", Button.class);
    doseAddPastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doseInfPastlist = null;
    target.doseAdjustCurrent = null;
    target.doseAddPast = null;

    // Clearing the listener releases the anonymous class's reference to the fragment.
    doseAdjustCurrentView.setOnClickListener(null);
    doseAdjustCurrentView = null;
    doseAddPastView.setOnClickListener(null);
    doseAddPastView = null;

    // Done last, so a later unbind call hits the check above.
    this.target = null;
  }
}
