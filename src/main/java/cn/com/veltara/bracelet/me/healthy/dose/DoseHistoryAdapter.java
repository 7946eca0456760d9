/*
 * Renders dose history rows from HealthyDoseBean items, showing the section heading only on the
 * first row and a top spacer view on every other row, then the item's title and content.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.dose.model.HealthyDoseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DoseHistoryAdapter extends BaseQuickAdapter<HealthyDoseBean, BaseViewHolder>{

    public DoseHistoryAdapter(@LayoutRes int layoutResId, @Nullable List<HealthyDoseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyDoseBean item) {
        // Holders are kept out of recycling, so the visibility chosen below stays with this row.
        helper.setIsRecyclable(false);
        TextView headtxt = (TextView) helper.getView(R.id.dose_information_head);
        View top = helper.getView(R.id.dose_top_view);
        // Identity comparison with the first data item: an equal but distinct bean does not count
        // as first, and the same object repeated later would show the heading again.
        if(item == getData().get(0)){
            headtxt.setVisibility(View.VISIBLE);
            top.setVisibility(View.GONE);
        }else{
            headtxt.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.dose_current_history_time,item.getTitle());
        helper.setText(R.id.dose_current_history_title,item.getContent());
    }
}
