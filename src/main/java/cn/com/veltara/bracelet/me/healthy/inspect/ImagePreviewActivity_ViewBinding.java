/*
 * Binds ImagePreviewActivity's annotated fields to views found by id under source and wires the
 * back button to onViewClicked through a DebouncingOnClickListener. Each lookup is a required one,
 * so a layout without one of these ids fails during binding. unbind clears every field and
 * detaches the click listener.
 */
package cn.com.veltara.bracelet.me.healthy.inspect;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class ImagePreviewActivity_ViewBinding<T extends ImagePreviewActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View imageBackView;

  @UiThread
  public ImagePreviewActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so a double
    // tap on back results in one finish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageNumTxt = Utils.findRequiredViewAsType(source, R.id.image_num_txt, "field 'imageNumTxt'", TextView.class);
    target.imageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete, "field 'imageDelete'", ImageView.class);
    target.imageLinear = Utils.findRequiredViewAsType(source, R.id.image_linear, "field 'imageLinear'", LinearLayout.class);
    target.imageViewpager = Utils.findRequiredViewAsType(source, R.id.image_viewpager, "field 'imageViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Target is taken before super.unbind() so the clears below do not depend on what the base
    // class does to this.target.
    T target = this.target;
    super.unbind();

    target.imageBack = null;
    target.imageNumTxt = null;
    target.imageDelete = null;
    target.imageLinear = null;
    target.imageViewpager = null;

    // Detaching the listener drops the anonymous class's reference to target, which the listener
    // holds through the captured parameter.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
