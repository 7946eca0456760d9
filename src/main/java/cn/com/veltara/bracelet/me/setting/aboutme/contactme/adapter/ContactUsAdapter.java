/*
 * Renders each contact entry as a row of item_common_list with its title and its detail text, both
 * looked up from string resource ids, while the icon is hidden. The detail view stays visible
 * here, unlike AboutUsAdapter, which hides it on the same layout.
 */
package cn.com.veltara.bracelet.me.setting.aboutme.contactme.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactUsAdapter extends BaseQuickAdapter<CommonListItem, BaseViewHolder> {

    public ContactUsAdapter(@LayoutRes int layoutResId, @Nullable List<CommonListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonListItem item) {
        // Hidden on each bind, so recycled holders never show an icon.
        helper.getView(R.id.iv_icon).setVisibility(View.GONE);
        helper.setText(R.id.tv_title, item.getValue());
        // getDetailInt is a resource id, so setText looks up the string; an id that is not a
        // string resource makes that lookup fail.
        helper.setText(R.id.tv_detail, item.getDetailInt());
    }
}
