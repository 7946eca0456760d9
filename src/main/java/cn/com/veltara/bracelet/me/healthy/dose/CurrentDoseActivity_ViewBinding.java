/*
 * Binds the dose-selection screen's views to CurrentDoseActivity fields when constructed and
 * clears them on unbind. The constructor first lets the base binding do its work, then finds each
 * view in the given root by id and casts it to the expected widget type. Unbind lets the base
 * release first and then nulls every field set here.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

import co.lujun.androidtagview.TagContainerLayout;

public class CurrentDoseActivity_ViewBinding<T extends CurrentDoseActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CurrentDoseActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if an id is missing from source or its view has another type,
    // so the layout must contain all seven ids; the quoted field name is what that error message
    // reports.
    target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
    target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
    target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
    target.alreadySelectDoseTag = Utils.findRequiredViewAsType(source, R.id.already_select_dose_tag, "field 'alreadySelectDoseTag'", TagContainerLayout.class);
    target.alreadySelectDoseTagtxt = Utils.findRequiredViewAsType(source, R.id.already_select_dose_tagtxt, "field 'alreadySelectDoseTagtxt'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.currentList = Utils.findRequiredViewAsType(source, R.id.current_list, "field 'currentList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind(), which may clear the inherited reference, so
    // the fields can still be nulled afterwards.
    T target = this.target;
    super.unbind();

    target.healthyNext = null;
    target.healthyToolbar = null;
    target.healthyTitle = null;
    target.alreadySelectDoseTag = null;
    target.alreadySelectDoseTagtxt = null;
    target.searchView = null;
    target.currentList = null;
  }
}
