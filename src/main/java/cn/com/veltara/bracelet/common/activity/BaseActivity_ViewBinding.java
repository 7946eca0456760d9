package cn.com.veltara.bracelet.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Binding base of every activity binding; BaseActivity binds no view of its own.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
	protected T target;

	@UiThread
	public BaseActivity_ViewBinding(T target, View source) {
		this.target = target;
	}

	@Override
	@CallSuper
	public void unbind() {
		if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
	}
}
