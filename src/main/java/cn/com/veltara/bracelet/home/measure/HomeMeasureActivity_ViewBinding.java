/*
 * Connects HomeMeasureActivity to its layout. The constructor finds six required views by id and
 * writes them, cast to their types, into the activity's fields. It also gives measure_circle a
 * debouncing click listener that calls onViewClicked. unbind runs the base unbind, then clears
 * those fields and removes the listener.
 */
package cn.com.veltara.bracelet.home.measure;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.activity.BaseActivity_ViewBinding;
import cn.com.veltara.bracelet.home.measure.view.MeasureBackView;

public class HomeMeasureActivity_ViewBinding<T extends HomeMeasureActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The view is kept here so that unbind can take its listener off again.
     */
    private View measureCircle;

    @UiThread
    public HomeMeasureActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.healthyNext = Utils.findRequiredViewAsType(source, R.id.healthy_next, "field 'healthyNext'", TextView.class);
        target.healthyToolbar = Utils.findRequiredViewAsType(source, R.id.healthy_toolbar, "field 'healthyToolbar'", Toolbar.class);
        target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
        target.measureOutCircle = Utils.findRequiredViewAsType(source, R.id.measure_out_circle, "field 'measureOutCircle'", MeasureBackView.class);
        target.measureGrid = Utils.findRequiredViewAsType(source, R.id.measure_grid, "field 'measureGrid'", RecyclerView.class);
        target.mTvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'mTvLast'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.measure_circle, "method 'onViewClicked'");
        measureCircle = view;
        // ButterKnife's debouncing listener merges rapid repeated taps, so a burst of taps reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // This local keeps the target for the field clearing below, which runs after super.unbind.
        T target = this.target;
        super.unbind();

        target.healthyNext = null;
        target.healthyToolbar = null;
        target.healthyTitle = null;
        target.measureOutCircle = null;
        target.measureGrid = null;
        target.mTvLast = null;

        measureCircle.setOnClickListener(null);
        measureCircle = null;
    }
}
