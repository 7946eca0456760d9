/*
 * Binds the four views that BaseInformationActivity declares with @BindView to views found under
 * the source root, after the base binding has set its own fields. Each lookup is required and
 * typed, so a missing id or a wrong view class fails at bind time with the field named in the
 * message. unbind clears the same four fields after the base unbind.
 */
package cn.com.veltara.bracelet.me.healthy.baseinf;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class BaseInformationActivity_ViewBinding<T extends BaseInformationActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public BaseInformationActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
        target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
        target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
        target.baseInformationList = Utils.findRequiredViewAsType(source, R.id.base_information_list, "field 'baseInformationList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.healthyNext = null;
        target.healthyToolbar = null;
        target.healthyTitle = null;
        target.baseInformationList = null;
    }
}
