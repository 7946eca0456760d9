/*
 * A list adapter that shows one picture per entry and reports taps to a listener set by the
 * caller. The data are plain integers, and each one picks a drawable from a fixed table. Each row
 * has two click targets: the picture itself, which reports an add action, and a delete icon, which
 * reports a delete action. Both carry the row's integer. Until setDeleteOnClick is called, clicks
 * do nothing.
 */
package cn.com.veltara.bracelet.me.healthy.inspect;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.veltara.bracelet.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddProjectAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * The table is indexed by item value, so every item must lie in 0 to 5. Any other value throws
     * an index error when its row is bound.
     */
    int[] imgs = new int[]{R.mipmap.eeg, R.mipmap.meg,
            R.mipmap.mri, R.mipmap.pet,
            R.mipmap.spect, R.mipmap.vbm};

    private deleteOnClick deleteOnClick;

    public void setDeleteOnClick(AddProjectAdapter.deleteOnClick deleteOnClick) {
        this.deleteOnClick = deleteOnClick;
    }

    public interface deleteOnClick {
        void addImg(View view, Integer item);

        void deleteProject(View view, Integer item);
    }

    public AddProjectAdapter(@LayoutRes int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ImageView view = (ImageView) helper.getView(R.id.add_project_img);
        // For example, item 2 shows the third drawable in the table.
        view.setImageResource(imgs[item]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteOnClick != null) {
                    deleteOnClick.addImg(view, item);
                }
            }
        });
        ImageView delete = (ImageView) helper.getView(R.id.delete_project_img);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteOnClick != null) {
                    // The delete ImageView is passed here, and it is the same object as the
                    // clicked view.
                    deleteOnClick.deleteProject(delete, item);
                }
            }
        });

    }
}
