/*
 * A grid adapter for picture picking. Each entry is drawn from a resource icon, a remote URL
 * loaded through Glide, or a local bitmap, checked in that order. The last entry in the data is
 * treated as the add tile: its delete button is hidden. Every other row reports delete taps
 * through the deleteImage listener. Both the listener and the context are set after construction.
 * Binding depends on them, so they must be set before rows are bound.
 */
package cn.com.veltara.bracelet.me.healthy.inspect;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.inspect.model.AddProjectImgBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddProjectImageAdapter extends BaseQuickAdapter<AddProjectImgBean, BaseViewHolder> {
    public deleteImage deleteImage;
    public Context context;

    public void setDeleteImage(deleteImage deleteImage) {
        this.deleteImage = deleteImage;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public AddProjectImageAdapter(@LayoutRes int layoutResId, @Nullable List<AddProjectImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddProjectImgBean item) {
        // Holders are kept out of reuse, so a row's bound listener and visibility stay with that
        // row rather than carrying over to another item.
        helper.setIsRecyclable(false);
        ImageView view = (ImageView) helper.getView(R.id.item_add_project_imgs);
        // An icon wins even when a URL or bitmap is also set. An entry with none of the three
        // leaves whatever image the view already had.
        if (item.getIcon() != null) {
            view.setImageResource(item.getIcon());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (item.getImageUrl() != null && !TextUtils.isEmpty(item.getImageUrl())) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This needs the context from setContext to be set before binding.
            Glide.with(context).load(item.getImageUrl()).into(view);
        } else if (item.getBitmap() != null) {
            view.setImageBitmap(item.getBitmap());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        final ImageView delete = (ImageView) helper.getView(R.id.item_add_project_delete);
        //最后一张是图片 加号
        if (item == getData().get(getData().size() - 1)) {
            delete.setVisibility(View.GONE);
        } else {
            //其他 绑定监听事件
            if (deleteImage != null) {
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteImage.deleteImageClick(delete, item);
                    }
                });
            }
        }

    }

    public interface deleteImage {
        void deleteImageClick(View view, AddProjectImgBean item);
    }
}
