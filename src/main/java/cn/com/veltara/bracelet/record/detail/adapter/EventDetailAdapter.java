/*
 * Fills each list row from a CommonListItem, putting its value in the title text and its detail in
 * the detail text.
 */
package cn.com.veltara.bracelet.record.detail.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EventDetailAdapter extends BaseQuickAdapter<CommonListItem, BaseViewHolder> {
    /**
     * The layout passed here must contain tv_title and tv_detail, since convert writes to both for
     * every row.
     */
    public EventDetailAdapter(@LayoutRes int layoutResId,  @Nullable List<CommonListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonListItem item) {
        // The row views are reused by the holder, so both texts are set on every bind.
        helper.setText(R.id.tv_title, item.getValue());
        helper.setText(R.id.tv_detail, item.getDetail());
    }
}
