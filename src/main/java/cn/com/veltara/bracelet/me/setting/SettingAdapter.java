/*
 * Adapts the settings items to two layouts. Ordinary rows show their title through convert, while
 * section-header items are bound by convertHead, whose button forwards clicks to an optional
 * OnLogoutClickListener set by the activity.
 */
package cn.com.veltara.bracelet.me.setting;

import android.view.View;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.listitem.CommonGroupItem;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SettingAdapter extends BaseSectionQuickAdapter<CommonGroupItem, BaseViewHolder> {

    public SettingAdapter(int layoutResId, int sectionHeadResId, List<CommonGroupItem> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommonGroupItem item) {
        // The click listener is set on each bind and reads the field at click time, so a listener
        // set after binding still takes effect; with none set, clicks do nothing.
        helper.getView(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logoutClickListener != null) {
                    logoutClickListener.onLogoutClick();
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonGroupItem item) {
        helper.setText(R.id.tv_title, item.getTilte());
    }

    private OnLogoutClickListener logoutClickListener;

    public interface OnLogoutClickListener {
        void onLogoutClick();
    }

    public void setLogoutClickListener(OnLogoutClickListener logoutClickListener) {
        this.logoutClickListener = logoutClickListener;
    }
}
