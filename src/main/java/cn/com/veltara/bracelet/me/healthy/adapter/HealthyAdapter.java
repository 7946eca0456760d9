/*
 * Binds CommonListItem rows: an optional icon, a title taken from getValue and a detail line taken
 * from getDetail.
 */
package cn.com.veltara.bracelet.me.healthy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HealthyAdapter extends BaseQuickAdapter<CommonListItem, BaseViewHolder> {

    public HealthyAdapter(@LayoutRes int layoutResId, @Nullable List<CommonListItem> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, CommonListItem item) {
        // The icon is hidden with GONE but never set back to VISIBLE. Keeping holders out of
        // recycling stops a hidden icon from carrying over to an item that has one.
        helper.setIsRecyclable(false);
        // An icon value of 0 means no drawable resource, so the icon view is removed from the row
        // instead.
        if (item.getIcon() == 0) {
            ImageView view = helper.getView(R.id.person_info_icon);
            view.setVisibility(View.GONE);
        } else {
            ImageView view = helper.getView(R.id.person_info_icon);
            view.setImageResource(item.getIcon());
        }
        helper.setText(R.id.person_info_title, item.getValue());
        helper.setText(R.id.person_info_content, item.getDetail());
    }

}
