/*
 * Draws each row of CureStepActivity's list from a HealthyCureStepBean. The right-hand image and
 * the content text are set for every row, and the view type decides whether the time line and the
 * top view are shown. Type 0, the fixed entry row, hides both. Type 1, a record row, shows both
 * and puts the item's title into the time view. Any other type leaves their visibility untouched.
 */
package cn.com.veltara.bracelet.me.healthy.cure;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.cure.model.HealthyCureStepBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CureStepAdapter extends BaseQuickAdapter<HealthyCureStepBean, BaseViewHolder> {

    private final int ITEM_CURE = 0;
    private final int ITEM_ADD = 1;


    public CureStepAdapter(@LayoutRes int layoutResId, @Nullable List<HealthyCureStepBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyCureStepBean item) {

        // With recycling off, a GONE set for a type 0 row cannot carry into the holder of a record
        // row.
        helper.setIsRecyclable(false);

        ImageView view = (ImageView) helper.getView(R.id.dose_current_right);
        view.setImageResource(item.getRight());
        helper.setText(R.id.dose_current_history_title, item.getContent());
        TextView title = (TextView) helper.getView(R.id.dose_current_history_time);
        View top = helper.getView(R.id.dose_top_view);

        switch (item.getViewType()) {
            case ITEM_CURE:
                title.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                break;
            case ITEM_ADD:
                title.setVisibility(View.VISIBLE);
                title.setText(item.getTitle());
                top.setVisibility(View.VISIBLE);
                break;
        }
    }
}
