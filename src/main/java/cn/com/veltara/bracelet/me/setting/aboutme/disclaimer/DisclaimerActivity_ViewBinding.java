/*
 * Binds userAgreeWeb for DisclaimerActivity: the constructor finds user_agree_web in the given
 * view and assigns it, throwing if the view is missing or is not a WebView, and unbind clears the
 * field after the base binding is released.
 */
package cn.com.veltara.bracelet.me.setting.aboutme.disclaimer;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class DisclaimerActivity_ViewBinding<T extends DisclaimerActivity> extends BaseActivity_ViewBinding<T> {
	@UiThread
	public DisclaimerActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.userAgreeWeb = Utils.findRequiredViewAsType(source, R.id.user_agree_web, "field 'userAgreeWeb'", WebView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;

		super.unbind();
		target.userAgreeWeb = null;
	}
}
