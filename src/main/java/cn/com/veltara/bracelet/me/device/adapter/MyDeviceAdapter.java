/*
 * Binds each CommonListItem to a row of the supplied layout: the icon is always hidden, the arrow
 * follows the item's showArrow flag, the title shows the item's value, and the detail line shows
 * the item's detail text or is left blank.
 */
package cn.com.veltara.bracelet.me.device.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyDeviceAdapter extends BaseQuickAdapter<CommonListItem, BaseViewHolder> {


    /**
     * The layout must contain views with ids iv_arrow, iv_icon, tv_title and tv_detail, because
     * convert looks up each one by id.
     */
    public MyDeviceAdapter(@LayoutRes int layoutResId, @Nullable List<CommonListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonListItem item) {
        // Both images are hidden first so that a recycled holder never keeps the visibility left
        // by a previous item.
        helper.getView(R.id.iv_arrow).setVisibility(View.GONE);
        helper.getView(R.id.iv_icon).setVisibility(View.GONE);
        if (item.isShowArrow()) {
            helper.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_arrow).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_title, item.getValue());
        // When an item has no detail, tv_detail is cleared.
        if (item.getDetail()!=null) {
            helper.setText(R.id.tv_detail, item.getDetail());
        } else {
            helper.setText(R.id.tv_detail, "");
        }

    }
}
