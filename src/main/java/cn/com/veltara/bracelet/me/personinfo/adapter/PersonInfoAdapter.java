/*
 * Binds grouped list items for the personal-info screen. Section headers show a title and load the
 * item's detail as an image into the avatar view. Normal rows show the title and the detail as
 * text.
 */
package cn.com.veltara.bracelet.me.personinfo.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.listitem.CommonGroupItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonInfoAdapter extends BaseSectionQuickAdapter<CommonGroupItem, BaseViewHolder> {

    /**
     * Glide.with(context) in convertHead uses this, so setContext has to be called before any
     * header row is bound.
     */
    private Context context ;

    public void setContext(Context context) {
        this.context = context;
    }

    public PersonInfoAdapter(int layoutResId, int sectionHeadResId, List<CommonGroupItem> data) {
        super(layoutResId, sectionHeadResId, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, CommonGroupItem item) {

        // getTilte is the item's title accessor as named on CommonGroupItem.
        helper.setText(R.id.tv_title, item.getTilte());

        ImageView ivAvatar = helper.getView(R.id.iv_icon);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.me_default_avatar);
        // The placeholder avatar shows while the image loads.
        Glide.with(context).load(item.getDetail()).apply(options).into(ivAvatar);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommonGroupItem item) {
        helper.setText(R.id.tv_title, item.getTilte());
        helper.setText(R.id.tv_detail, item.getDetail());
    }
}
