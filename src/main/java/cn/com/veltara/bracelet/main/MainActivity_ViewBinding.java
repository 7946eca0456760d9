/*
 * Adds the bottom navigation bar to the bindings BaseActivity_ViewBinding makes for MainActivity.
 * The parent constructor runs first, and the parent's unbind clears its own part.
 */
package cn.com.veltara.bracelet.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the bar field can still be cleared
    // even if the parent clears this.target.
    T target = this.target;
    super.unbind();

    target.bottomNavigationBar = null;
  }
}
