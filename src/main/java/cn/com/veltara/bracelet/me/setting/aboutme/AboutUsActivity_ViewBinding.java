/*
 * Binds rvAboutMe for AboutUsActivity: the constructor finds rv_about_me in the given view and
 * assigns it, throwing if the view is missing or is not a RecyclerView, and unbind clears the
 * field after the base binding is released.
 */
package cn.com.veltara.bracelet.me.setting.aboutme;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> extends BaseActivity_ViewBinding<T> {
	@UiThread
	public AboutUsActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.rvAboutMe = Utils.findRequiredViewAsType(source, R.id.rv_about_me, "field 'rvAboutMe'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;

		super.unbind();
		target.rvAboutMe = null;
	}
}
