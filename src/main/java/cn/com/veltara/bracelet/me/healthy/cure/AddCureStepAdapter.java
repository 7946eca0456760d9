/*
 * Fills each row from a CureStepBean. Every row shows the item's content and its right-hand image,
 * and the row's view type decides how the title is drawn. Type 0 rows show the title in the
 * layout's own colour. Type 1 rows show it in grey and turn the right-hand image into a delete
 * button, which passes the image and the item to the DoseClick listener registered through
 * setDoseClick. Rows of any other type get no title.
 */
package cn.com.veltara.bracelet.me.healthy.cure;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.cure.model.CureStepBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddCureStepAdapter extends BaseQuickAdapter<CureStepBean, BaseViewHolder> {

    /**
     * These view type values must match the viewType stored in each CureStepBean; any other value
     * falls to the default branch.
     */
    private final int ITEM_CURE = 0;
    private final int ITEM_ADD = 1;
    private DoseClick doseClick;

    public AddCureStepAdapter(@LayoutRes int layoutResId, @Nullable List<CureStepBean> data) {
        super(layoutResId, data);
    }

    public interface DoseClick {
        void deleteDose(View view, CureStepBean item);
    }

    public void setDoseClick(DoseClick doseClick) {
        this.doseClick = doseClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CureStepBean item) {

        // With recycling off, the grey colour and click listener set on a type 1 row cannot be
        // carried into a reused holder for a row of another type.
        helper.setIsRecyclable(false);
        helper.setText(R.id.add_cure_step_content, item.getContent());

        final ImageView right = (ImageView) helper.getView(R.id.add_cure_step_right);
        right.setImageResource(item.getRight());

        switch (item.getViewType()) {
            case ITEM_CURE:
                helper.setText(R.id.add_cure_step_title, item.getTitle());
                break;
            case ITEM_ADD:
                TextView textView = (TextView) helper.getView(R.id.add_cure_step_title);
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setText(item.getTitle());
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no listener has been registered, tapping the image does nothing.
                        if (doseClick != null) {
                            doseClick.deleteDose(right, item);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
