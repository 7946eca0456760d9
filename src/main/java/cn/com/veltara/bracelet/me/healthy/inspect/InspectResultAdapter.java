/*
 * Draws every inspection row from one shared layout, choosing the view setup by each item's view
 * type. An ITEM_RESULT row, the fixed "add" row, shows its right icon, title and content in the
 * plain style. An ITEM_ADD row, a saved result, hides the right icon while keeping its space,
 * shows the grey title over darker content, reveals the second arrow and divider, and forwards a
 * long press to the ResultOnclick callback. The activity sets that callback through
 * setResultOnclick, and it is read again each time a result row is bound.
 */
package cn.com.veltara.bracelet.me.healthy.inspect;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.inspect.model.InspectResultBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InspectResultAdapter extends BaseQuickAdapter<InspectResultBean, BaseViewHolder> {

    /**
     * Must match the view type values that InspectResultActivity assigns to items.
     */
    private final int ITEM_RESULT = 0;
    private final int ITEM_ADD = 1;
    /**
     * Called on a long press of a result row; while it is null, result rows get no long-press
     * handler.
     */
    public ResultOnclick resultOnclick;
    public InspectResultAdapter(@LayoutRes int layoutResId, @Nullable List<InspectResultBean> data) {
        super(layoutResId, data);
    }

    public void setResultOnclick(ResultOnclick resultOnclick) {
        this.resultOnclick = resultOnclick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InspectResultBean item) {
        // The two row types change visibility on different views without resetting the others, so
        // holders are kept out of reuse and a view change made for one type never reaches a row of
        // the other.
        helper.setIsRecyclable(false);
        switch (item.getViewType()) {
            case ITEM_RESULT:
                // An icon id of 0 means there is no icon, so the view is hidden and takes no
                // space.
                if (item.getIcon() == 0) {
                    ((ImageView) helper.getView(R.id.person_info_dose_icon)).setVisibility(View.GONE);
                } else {
                    ImageView view = ((ImageView) helper.getView(R.id.person_info_dose_icon));
                    view.setImageResource(item.getIcon());
                }
                ImageView right = ((ImageView) helper.getView(R.id.person_info_dose_right));
                right.setImageResource(item.getRight());
                TextView title = (TextView) helper.getView(R.id.person_info_dose_title);
                // Padding is in pixels; the left inset of 6 lines the title up with the content
                // below it.
                title.setPadding(6, 0, 0, 0);
                title.setText(item.getTitle());
                TextView content = (TextView) helper.getView(R.id.person_info_dose_content);
                content.setPadding(6, 0, 0, 0);
                content.setText(item.getContent());
                helper.getView(R.id.person_infos_dose_time).setVisibility(View.GONE);
                break;

            case ITEM_ADD:
                if (item.getIcon() == 0) {
                    ((ImageView) helper.getView(R.id.person_info_dose_icon)).setVisibility(View.GONE);
                } else {
                    ImageView view = ((ImageView) helper.getView(R.id.person_info_dose_icon));
                    view.setImageResource(item.getIcon());
                }
                ((ImageView) helper.getView(R.id.person_info_dose_right)).setVisibility(View.INVISIBLE);
                TextView history = ((TextView) helper.getView(R.id.person_info_dose_title));
                history.setPadding(6, 0, 0, 0);
                history.setText(item.getTitle());
                history.setTextColor(Color.parseColor("#999999"));
                // setTextSize with a bare number is in scaled pixels, so these sizes follow the
                // user's font-size setting.
                history.setTextSize(14);

                TextView historyTxt = ((TextView) helper.getView(R.id.person_info_dose_history));
                historyTxt.setVisibility(View.VISIBLE);
                historyTxt.setPadding(6, 0, 0, 0);
                historyTxt.setText(item.getContent());
                historyTxt.setTextColor(Color.parseColor("#333333"));
                historyTxt.setTextSize(16);
                ((ImageView) helper.getView(R.id.person_info_dose_right2)).setVisibility(View.VISIBLE);
                helper.getView(R.id.topViews).setVisibility(View.VISIBLE);//添加这条线
                helper.getView(R.id.person_infos_dose_time).setVisibility(View.GONE);

                if (resultOnclick != null) {
                    // The listener captures this helper and item; since holders are never reused,
                    // each one keeps the item it was first bound with.
                    helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            resultOnclick.OnDeleteResultLongClick(helper.itemView, item);
                            // Returning true consumes the long press, so the row's click does
                            // not also fire on release.
                            return true;
                        }
                    });
                }
                break;
        }
    }

    /**
     * Callback for a long press on a result row, given the row's view and its item.
     */
    public interface ResultOnclick {
        void OnDeleteResultLongClick(View view, InspectResultBean item);
    }
}
