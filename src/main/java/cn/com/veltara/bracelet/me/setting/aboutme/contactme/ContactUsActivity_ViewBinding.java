/*
 * Binds rvContactUs for ContactUsActivity: the constructor finds rv_contact_us in the given view
 * and assigns it, throwing if the view is missing or is not a RecyclerView, and unbind sets the
 * field back to null after the base binding is released.
 */
package cn.com.veltara.bracelet.me.setting.aboutme.contactme;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> extends BaseActivity_ViewBinding<T> {
	@UiThread
	public ContactUsActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.rvContactUs = Utils.findRequiredViewAsType(source, R.id.rv_contact_us, "field 'rvContactUs'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;

		super.unbind();
		target.rvContactUs = null;
	}
}
