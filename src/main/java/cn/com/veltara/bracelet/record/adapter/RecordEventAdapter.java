/*
 * Fills each event row of the record list. The time is formatted by the shared date helper, and
 * the place and seizure type pass through a fallback. For example, an event with location null and
 * type "" shows the not-filled text in both places. Rows come from the list given to the
 * constructor, laid out with the given layout.
 */
package cn.com.veltara.bracelet.record.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.record.model.EventBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One row per event: its time (timestamp in seconds), place and seizure type. An empty place or
 * type shows "未填写".
 */
public class RecordEventAdapter extends BaseQuickAdapter<EventBean, BaseViewHolder> {

    /**
     * The layout must contain the three text views that convert sets.
     */
    public RecordEventAdapter(@LayoutRes int layoutResId, @Nullable List<EventBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventBean item) {
        // Formatting is left to the date helper, which receives the raw timestamp.
        helper.setText(R.id.tv_event_time, DateUtil.getEventTime(item.getTimestamp()));
        helper.setText(R.id.tv_event_location, orNotFilled(item.getLocation()));
        helper.setText(R.id.tv_event_type, orNotFilled(item.getType()));
    }

    private String orNotFilled(String text) {
        // TextUtils.isEmpty is true for both null and "", so either one gets the not-filled
        // string. Any other text, even blank spaces, is shown unchanged.
        return TextUtils.isEmpty(text) ? mContext.getString(R.string.record_not_filled) : text;
    }
}
