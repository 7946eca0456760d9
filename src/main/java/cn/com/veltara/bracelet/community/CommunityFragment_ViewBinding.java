/*
 * ButterKnife view binding for a CommunityFragment: the constructor looks up five required views
 * by id and stores them in the fragment's fields, and unbind sets those fields and its own target
 * to null.
 */
package cn.com.veltara.bracelet.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.youth.banner.Banner;

public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommunityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view has another
    // type.
    target.communityTitle = Utils.findRequiredViewAsType(source, R.id.community_title, "field 'communityTitle'", TextView.class);
    target.communityToolbar = Utils.findRequiredViewAsType(source, R.id.community_toolbar, "field 'communityToolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.communityNv = Utils.findRequiredViewAsType(source, R.id.community_nv, "field 'communityNv'", NavigationTabStrip.class);
    target.communityPage = Utils.findRequiredViewAsType(source, R.id.community_page, "field 'communityPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.communityTitle = null;
    target.communityToolbar = null;
    target.banner = null;
    target.communityNv = null;
    target.communityPage = null;

    this.target = null;
  }
}
