/*
 * Binds HealthyDoseBean rows in three forms, all drawn from one item layout by showing and hiding
 * views according to getViewType. Type 0 lists dose-time tags that can be removed with their
 * cross. Type 1 shows name, amount and unit, with a delete icon. Type 2 shows a history entry
 * under a top divider. Delete taps and history long presses go to the doseOnclick listener set
 * through setDoseOnclick; with no listener set, they do nothing.
 */
package cn.com.veltara.bracelet.me.healthy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.dose.model.HealthyDoseBean;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HealthyDoseAdapter extends BaseQuickAdapter<HealthyDoseBean, BaseViewHolder> {
    /**
     * May be null; every callback checks it before calling.
     */
    private doseOnclick doseOnclick;
    /**
     * These three constants are compared against item.getViewType() in convert.
     */
    private final int ITEM_ATTACK = 0;
    private final int ITEM_ADD = 1;
    private final int ITEM_HISTORY = 2;
    List<HealthyDoseBean> list;
    /**
     * ARGB colours shared by every tag. An alpha of 0xCC is 204/255, about 80% opaque.
     */
    int[] color = new int[]{0xCCFFFFFF, 0x99999999, 0xCC4F8FFF};

    public HealthyDoseAdapter(@LayoutRes int layoutResId, @Nullable List<HealthyDoseBean> data) {
        super(layoutResId, data);
    }

    public void setDoseOnclick(HealthyDoseAdapter.doseOnclick doseOnclick) {
        this.doseOnclick = doseOnclick;
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyDoseBean item) {
        // The branches leave views GONE or INVISIBLE and attach a long-click listener only for
        // history rows, without resetting them for the other types. A recycled holder would
        // therefore carry, for example, a hidden icon or a history long press into another row.
        helper.setIsRecyclable(false);
        // A viewType other than 0, 1 or 2 binds nothing, so the row keeps the layout's defaults.
        switch (item.getViewType()) {
            case ITEM_ATTACK:       //设置普通的类型
                if (item.getIcon() == 0) {
                    ImageView view = helper.getView(R.id.person_info_dose_icon);
                    view.setVisibility(View.GONE);
                } else {
                    ImageView view = helper.getView(R.id.person_info_dose_icon);
                    view.setImageResource(item.getIcon());
                }
                final TagContainerLayout tag = helper.getView(R.id.person_infos_dose_time);
                // One colour entry per tag keeps the two lists the same length; for example, 3
                // tags get 3 references to the same array.
                List<int[]> colors = new ArrayList<>();
                for (int i = 0; i < item.getTags().size(); i++) {
                    colors.add(color);
                }
                tag.setTags(item.getTags(), colors);
                tag.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String text) {

                    }

                    @Override
                    public void onTagLongClick(int position, String text) {

                    }

                    @Override
                    public void onTagCrossClick(int position) {
                        // Removes the tag from the bean's list first and then from the view at the
                        // same index, so both stay aligned and a later rebind does not bring the
                        // tag back.
                        item.getTags().remove(position);
                        tag.removeTag(position);
                    }
                });
                // In this type the right icon is only an image; no click is attached to it.
                ImageView view2 = helper.getView(R.id.person_info_dose_right);
                view2.setImageResource(item.getRight());
                helper.setText(R.id.person_info_dose_title, item.getTitle());
                helper.setText(R.id.person_info_dose_content, item.getContent());
                // The history text, second arrow and top divider belong to history rows only, so
                // they are hidden here.
                TextView gone = helper.getView(R.id.person_info_dose_history);
                gone.setVisibility(View.GONE);
                ImageView goneRight = helper.getView(R.id.person_info_dose_right2);
                goneRight.setVisibility(View.GONE);
                View top1 = helper.getView(R.id.topViews);
                top1.setVisibility(View.GONE);
                break;
            case ITEM_ADD:       //设置添加的类型
                if (item.getIcon() == 0) {
                    ImageView view = helper.getView(R.id.person_info_dose_icon);
                    view.setVisibility(View.GONE);
                } else {
                    ImageView view = helper.getView(R.id.person_info_dose_icon);
                    view.setImageResource(item.getIcon());
                }
                final ImageView right = helper.getView(R.id.person_info_dose_right);
                right.setImageResource(item.getRight());
                //设置删除图片的点击事件
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands over the icon view and the bean. The row itself is not removed
                        // here; the listener decides what deletion means.
                        if (doseOnclick != null) {
                            doseOnclick.deleteDoseName(right, item);
                        }
                    }
                });
                TextView title = helper.getView(R.id.person_info_dose_title);
                // setPadding takes raw pixels, so 22 is not scaled by screen density.
                title.setPadding(22, 0, 0, 0);
                title.setText(item.getTitle());
                TextView content = helper.getView(R.id.person_info_dose_content);
                // Joins amount and unit with no space, for example "2" and "ml" give "2ml".
                content.setText(item.getContent() + item.getUnit());
                TextView gones = helper.getView(R.id.person_info_dose_history);
                gones.setVisibility(View.GONE);
                ImageView goneRight2 = helper.getView(R.id.person_info_dose_right2);
                goneRight2.setVisibility(View.GONE);
                View top2 = helper.getView(R.id.topViews);
                top2.setVisibility(View.GONE);
                break;
            case ITEM_HISTORY:       //设置历史记录的类型
                if (item.getIcon() == 0) {
                    ImageView view = helper.getView(R.id.person_info_dose_icon);
                    view.setVisibility(View.GONE);
                } else {
                    ImageView view = helper.getView(R.id.person_info_dose_icon);
                    view.setImageResource(item.getIcon());
                }
                ImageView right2 = helper.getView(R.id.person_info_dose_right);
                // INVISIBLE rather than GONE keeps the icon's space, so the text lines up with the
                // other row types.
                right2.setVisibility(View.INVISIBLE);
                TextView history = helper.getView(R.id.person_info_dose_title);
                history.setPadding(22, 0, 0, 0);
                history.setText(item.getTitle());
                TextView historyTxt = helper.getView(R.id.person_info_dose_history);
                // The history line appears only in this type; the other types set it to GONE.
                historyTxt.setVisibility(View.VISIBLE);
                historyTxt.setPadding(22, 0, 0, 0);
                historyTxt.setText(item.getContent());
                ImageView goneRight3 = helper.getView(R.id.person_info_dose_right2);
                goneRight3.setVisibility(View.VISIBLE);
                View top3 = helper.getView(R.id.topViews);
                // The top divider is shown only above history rows.
                top3.setVisibility(View.VISIBLE);
                // The listener covers the whole row. Returning true consumes the long press, so
                // the row's click does not also fire on release.
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (doseOnclick != null) {
                            doseOnclick.OnHistortLongClick(v, item);
                        }
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Row callbacks: a long press on a history row, and a tap on the delete icon of an added dose.
     */
    public interface doseOnclick {
        void OnHistortLongClick(View view, HealthyDoseBean bean);

        void deleteDoseName(View view, HealthyDoseBean bean);
    }
}
