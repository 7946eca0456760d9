/*
 * Links SelectAttackActivity's @BindView fields to views: the constructor looks up each id under
 * source and assigns the result, and unbind releases them again. findRequiredViewAsType throws
 * when an id is absent or the view is not of the expected class, naming the field in its message,
 * so a layout lacking one of these views fails at binding instead of later.
 */
package cn.com.veltara.bracelet.me.healthy.attack;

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

public class SelectAttackActivity_ViewBinding<T extends SelectAttackActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SelectAttackActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.selectAttackList = Utils.findRequiredViewAsType(source, R.id.select_attack_list, "field 'selectAttackList'", RecyclerView.class);
    target.selectAttackLayout = Utils.findRequiredViewAsType(source, R.id.select_attack_layout, "field 'selectAttackLayout'", DrawerLayout.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightView'", LinearLayout.class);
    target.selectAttackSecond = Utils.findRequiredViewAsType(source, R.id.select_attack_second, "field 'selectAttackSecond'", RecyclerView.class);
    target.selectAttackThird = Utils.findRequiredViewAsType(source, R.id.select_attack_third, "field 'selectAttackThird'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind, so the fields can still be reached whatever
    // the base unbind does to this.target.
    T target = this.target;

    super.unbind();

    // Every field assigned in the constructor is nulled, so the activity keeps no reference to
    // views after unbinding.
    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.selectAttackList = null;
    target.selectAttackLayout = null;
    target.rightView = null;
    target.selectAttackSecond = null;
    target.selectAttackThird = null;
  }
}
