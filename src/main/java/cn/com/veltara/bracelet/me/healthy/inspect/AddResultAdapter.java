/*
 * Renders each InspectResultBean row: an optional left icon, then the title and content text, then
 * the right-hand image. An icon value of 0 means no icon, so the view is hidden. Any other value
 * makes the view visible again explicitly, so a recycled holder that was hidden earlier still
 * shows the icon.
 */
package cn.com.veltara.bracelet.me.healthy.inspect;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.inspect.model.InspectResultBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddResultAdapter extends BaseQuickAdapter<InspectResultBean, BaseViewHolder> {

    public AddResultAdapter(@LayoutRes int layoutResId, @Nullable List<InspectResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectResultBean item) {
        if (item.getIcon() == 0) {
            ((ImageView)helper.getView(R.id.person_info_icon)).setVisibility(View.GONE);
        } else {
            ImageView imageView = ((ImageView)helper.getView(R.id.person_info_icon));
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(item.getIcon());
        }
        helper.setText(R.id.person_info_title, item.getTitle());
        helper.setText(R.id.person_info_content, item.getContent());

        ImageView imageView = ((ImageView)helper.getView(R.id.person_info_right));
        imageView.setImageResource(item.getRight());
    }
}
