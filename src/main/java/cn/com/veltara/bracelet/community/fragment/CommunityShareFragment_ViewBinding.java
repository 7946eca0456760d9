/*
 * Butter Knife view binding for CommunityShareFragment. The constructor looks up the RecyclerView
 * and the SwipeRefreshLayout by id and assigns them to the fragment. unbind nulls both and clears
 * the target, so calling it twice throws.
 */
package cn.com.veltara.bracelet.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;

public class CommunityShareFragment_ViewBinding<T extends CommunityShareFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CommunityShareFragment_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field name is used in the error raised when a required view is missing or has
        // the wrong type.
        target.shareFragment = Utils.findRequiredViewAsType(source, R.id.share_fragment, "field 'shareFragment'", RecyclerView.class);
        target.shareRefre = Utils.findRequiredViewAsType(source, R.id.share_refre, "field 'shareRefre'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.shareFragment = null;
        target.shareRefre = null;
        this.target = null;
    }
}
