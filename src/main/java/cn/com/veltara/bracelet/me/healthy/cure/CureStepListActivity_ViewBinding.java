/*
 * Butter Knife view binding for CureStepListActivity. After the base binding runs, the constructor
 * looks up each bound id in the source view and assigns it to the matching field. unbind clears
 * those fields again so the activity drops its view references.
 */
package cn.com.veltara.bracelet.me.healthy.cure;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class CureStepListActivity_ViewBinding<T extends CureStepListActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CureStepListActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is missing or the view has the wrong type.
        target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
        target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
        target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
        target.cureStepLists = Utils.findRequiredViewAsType(source, R.id.cure_step_lists, "field 'cureStepLists'", RecyclerView.class);
        target.cureStepLists2 = Utils.findRequiredViewAsType(source, R.id.cure_step_lists2, "field 'cureStepLists2'", RecyclerView.class);
        target.cureStepLists3 = Utils.findRequiredViewAsType(source, R.id.cure_step_lists3, "field 'cureStepLists3'", RecyclerView.class);
        target.rightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightView'", LinearLayout.class);
        target.selectCureLayout = Utils.findRequiredViewAsType(source, R.id.select_cure_layout, "field 'selectCureLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured first so these fields can still be cleared after the base unbind
        // runs.
        T target = this.target;
        super.unbind();

        target.healthyNext = null;
        target.healthyToolbar = null;
        target.healthyTitle = null;
        target.cureStepLists = null;
        target.cureStepLists2 = null;
        target.cureStepLists3 = null;
        target.rightView = null;
        target.selectCureLayout = null;
    }
}
