/*
 * Connects AttackInformationActivity's four @BindView fields to views in its layout and clears
 * them again. The constructor lets the base binding run first, then looks up each view by id. It
 * fails with the quoted field name if a view is missing or of the wrong type. unbind releases the
 * base bindings first and then sets the same four fields back to null.
 */
package cn.com.veltara.bracelet.me.healthy.attack;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

/**
 * desc: 发作信息录入
 */

public class AttackInformationActivity_ViewBinding<T extends AttackInformationActivity> extends BaseActivity_ViewBinding<T> {


    @UiThread
    public AttackInformationActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
        target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
        target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
        target.attackInformationList = Utils.findRequiredViewAsType(source, R.id.attack_information_list, "field 'attackInformationList'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        AttackInformationActivity target = (AttackInformationActivity) this.target;

        super.unbind();

        target.healthyNext = null;
        target.healthyToolbar = null;
        target.healthyTitle = null;
        target.attackInformationList = null;
    }
}
