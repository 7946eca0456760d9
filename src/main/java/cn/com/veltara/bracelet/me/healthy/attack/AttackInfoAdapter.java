/*
 * Binds each HealthyDoseBean row of the attack-information list, choosing by the bean's view type
 * between a fixed entry (icon, title, content) and an added entry with a greyed title. Both kinds
 * share one item layout, so a recycled view can switch kinds. An added-row bind parks the title's
 * original colors in the title view's tag, and a fixed-row bind restores them from there.
 */
package cn.com.veltara.bracelet.me.healthy.attack;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.dose.model.HealthyDoseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * desc: 发作信息录入/显示适配器
 */

public class AttackInfoAdapter extends BaseQuickAdapter<HealthyDoseBean, BaseViewHolder> {

    /**
     * Compared with HealthyDoseBean.getViewType(); the activity gives its fixed row 0 and each
     * selected attack type 1.
     */
    private final int ITEM_ATTACK = 0;
    private final int ITEM_ADD = 1;

    public AttackInfoAdapter(@LayoutRes int layoutResId, @Nullable List<HealthyDoseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyDoseBean item) {

        switch (item.getViewType()) {
            case ITEM_ATTACK:
                // An icon id of 0 means no icon. A non-zero id also makes the view visible again,
                // in case this recycled view was hidden for an earlier item.
                if (item.getIcon() == 0) {
                    ImageView icon = helper.getView(R.id.person_info_icon);
                    icon.setVisibility(View.GONE);
                } else {
                    ImageView icon = helper.getView(R.id.person_info_icon);
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(item.getIcon());
                }

                ImageView right = helper.getView(R.id.person_info_right);
                right.setImageResource(item.getRight());

                helper.setText(R.id.person_info_title, item.getTitle());
                TextView attackTitle = helper.getView(R.id.person_info_title);
                // The tag holds colors only if this view was once bound as an added row; restoring
                // them stops that row's grey from carrying over.
                if (attackTitle.getTag() instanceof ColorStateList) {
                    attackTitle.setTextColor((ColorStateList) attackTitle.getTag());
                }
                helper.setText(R.id.person_info_content, item.getContent());

                break;
            case ITEM_ADD:
                if (item.getIcon() == 0) {
                    ImageView icon = helper.getView(R.id.person_info_icon);
                    icon.setVisibility(View.GONE);
                }

                TextView title = helper.getView(R.id.person_info_title);
                // The tag is written only on the first added-row bind, so it keeps the layout's
                // own colors and not the grey set below.
                if (title.getTag() == null) {
                    title.setTag(title.getTextColors());
                }
                title.setText(item.getTitle());
                title.setTextColor(Color.parseColor("#999999"));

                ImageView shutImg = helper.getView(R.id.person_info_right);
                shutImg.setImageResource(item.getRight());

                break;
        }

    }
}
