/*
 * Butter Knife view binding for CommunityCareForFragment. The constructor finds the RecyclerView
 * and the SwipeRefreshLayout by id and stores them in the fragment's fields. unbind nulls both
 * fields and drops the target, so a second unbind throws.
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

public class CommunityCareForFragment_ViewBinding<T extends CommunityCareForFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CommunityCareForFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the error Butter Knife raises when a required
        // view is missing or has the wrong type.
        target.careForRecycleview = Utils.findRequiredViewAsType(source, R.id.care_for_recycleview, "field 'careForRecycleview'", RecyclerView.class);
        target.careforRefre = Utils.findRequiredViewAsType(source, R.id.carefor_refre, "field 'careforRefre'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.careForRecycleview = null;
        target.careforRefre = null;

        this.target = null;
    }
}
