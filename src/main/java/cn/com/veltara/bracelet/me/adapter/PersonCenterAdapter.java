/*
 * Binds each CommonListItem of the personal centre list to one row, taking the row's background,
 * text and icon from the item.
 */
package cn.com.veltara.bracelet.me.adapter;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.listitem.CommonListItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 个人中心Adapter
 */

public class PersonCenterAdapter extends BaseQuickAdapter<CommonListItem, BaseViewHolder> {

    public PersonCenterAdapter(@LayoutRes int layoutResId, @Nullable List<CommonListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonListItem item) {

        LinearLayout layout = (LinearLayout) helper.getView(R.id.me_healthy_item);
        // On API 21 and above the row background is the drawable resource id returned by
        // getDetailInt(). Older versions get plain white instead.
        if (Build.VERSION.SDK_INT >=21) {
            layout.setBackgroundResource(item.getDetailInt());
        }else {
            layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        helper.setText(R.id.me_healthy_txt, item.getDetail());

        ImageView view = helper.getView(R.id.me_healthy_img);
        view.setImageResource(item.getIcon());


    }
}
