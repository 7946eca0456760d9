/*
 * Renders each CommonListItem as a plain row of the shared item_common_list layout, showing only
 * the title. The icon and detail views in that layout are hidden on every bind, and the title text
 * comes from the resource id stored in the item.
 */
package cn.com.veltara.bracelet.me.setting.aboutme;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AboutUsAdapter extends BaseQuickAdapter<CommonListItem, BaseViewHolder> {

    public AboutUsAdapter(@LayoutRes int layoutResId, @Nullable List<CommonListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonListItem item) {
        // Hidden on each bind rather than once, so every bound row ends up without icon or detail
        // whatever state its recycled holder had.
        helper.getView(R.id.iv_icon).setVisibility(View.GONE);
        helper.getView(R.id.tv_detail).setVisibility(View.GONE);
        // getValue holds a string resource id, so the int overload of setText looks up the text.
        helper.setText(R.id.tv_title, item.getValue());
    }
}
