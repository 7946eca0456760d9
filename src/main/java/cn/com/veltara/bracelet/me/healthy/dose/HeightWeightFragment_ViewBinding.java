/*
 * Connects HeightWeightFragment's annotated fields to views in its layout and routes clicks on the
 * add button to onViewClicked. The constructor looks up both views, throwing when a required view
 * is missing, and keeps the button so unbind can remove its listener. unbind nulls the fields and
 * the stored target, so a second call throws.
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

public class HeightWeightFragment_ViewBinding<T extends HeightWeightFragment> implements Unbinder {
  protected T target;

  private View btnHeightWeightView;

  @UiThread
  public HeightWeightFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.heightWeightList = Utils.findRequiredViewAsType(source, R.id.height_weight_list, "field 'heightWeightList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_height_weight, "field 'btnHeightWeight' and method 'onViewClicked'");
    target.btnHeightWeight = Utils.castView(view, R.id.btn_height_weight, "field 'btnHeightWeight'", Button.class);
    btnHeightWeightView = view;
    // The debouncing listener from ButterKnife filters rapid repeated clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.heightWeightList = null;
    target.btnHeightWeight = null;

    // The listener is removed so the button no longer holds a reference back to the fragment.
    btnHeightWeightView.setOnClickListener(null);
    btnHeightWeightView = null;

    this.target = null;
  }
}
