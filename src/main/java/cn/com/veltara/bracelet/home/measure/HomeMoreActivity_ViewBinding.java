/*
 * ButterKnife binding for HomeMoreActivity: the constructor looks up each bound id in source,
 * casts it and stores it in the matching activity field, and routes clicks on scanBtn and
 * commandBtn to onViewClicked. unbind reverses this by nulling the fields and detaching both click
 * listeners, so it relies on the constructor having run.
 */
package cn.com.veltara.bracelet.home.measure;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;

public class HomeMoreActivity_ViewBinding<T extends HomeMoreActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view2131755374;
    private View view2131755375;

    @UiThread
    public HomeMoreActivity_ViewBinding(final T target, View source) {
        // The base class binding runs before this class's fields are bound.
        super(target, source);

        target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
        target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
        target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
        View view;
        // findRequiredView throws, naming the field and method, if the layout lacks the id; the
        // debouncing listener drops a repeated click until the previous one has been handled.
        view = Utils.findRequiredView(source, R.id.scanBtn, "field 'scanBtn' and method 'onViewClicked'");
        target.scanBtn = Utils.castView(view, R.id.scanBtn, "field 'scanBtn'", Button.class);
        view2131755374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commandBtn, "field 'commandBtn' and method 'onViewClicked'");
        target.commandBtn = Utils.castView(view, R.id.commandBtn, "field 'commandBtn'", Button.class);
        view2131755375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.deviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'deviceList'", RecyclerView.class);
        target.rssiSeekBar = Utils.findRequiredViewAsType(source, R.id.rssi_seek_bar, "field 'rssiSeekBar'", SeekBar.class);
        target.seekValue = Utils.findRequiredViewAsType(source, R.id.seek_value, "field 'seekValue'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is held in a local before super.unbind() so the fields can still be cleared
        // afterwards.
        T target = this.target;

        super.unbind();
        target.healthyNext = null;
        target.healthyToolbar = null;
        target.healthyTitle = null;
        target.scanBtn = null;
        target.commandBtn = null;
        target.deviceList = null;
        target.rssiSeekBar = null;
        target.seekValue = null;

        // Detaching the listeners drops their reference to the activity.
        view2131755374.setOnClickListener(null);
        view2131755374 = null;
        view2131755375.setOnClickListener(null);
        view2131755375 = null;
    }
}
