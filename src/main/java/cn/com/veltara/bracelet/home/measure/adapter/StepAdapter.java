/*
 * Fills a list row from a CommonListItem with an optional icon, a title taken from getValue and a
 * detail line from getDetail.
 */
package cn.com.veltara.bracelet.home.measure.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StepAdapter extends BaseQuickAdapter<CommonListItem, BaseViewHolder> {
    public StepAdapter(@LayoutRes int layoutResId, @Nullable List<CommonListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonListItem item) {
        // An icon value of 0 means no icon, and GONE removes the view from the layout so the text
        // shifts into its space.
        if (item.getIcon() == 0) {
            ((ImageView) helper.getView(R.id.person_info_icon)).setVisibility(View.GONE);
        } else {
            ImageView view = helper.getView(R.id.person_info_icon);
            view.setImageResource(item.getIcon());
            // Setting VISIBLE again is required because rows are recycled, and a holder last used
            // for an icon-less item would otherwise stay hidden.
            view.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.person_info_title, item.getValue());
        helper.setText(R.id.person_info_content, item.getDetail());
    }
}
