/*
 * Fills one summary row from a MoreMeasureModel by putting its title, count and unit text into
 * three fields of the row layout.
 */
package cn.com.veltara.bracelet.home.measure.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.home.measure.model.MoreMeasureModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MoreInfoAdapter extends BaseQuickAdapter<MoreMeasureModel, BaseViewHolder> {


    public MoreInfoAdapter(@LayoutRes int layoutResId, @Nullable List<MoreMeasureModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreMeasureModel item) {

        // Each setText returns the same holder, which lets the three fields be set in one chained
        // statement.
        helper.setText(R.id.tempera_title, item.getTitle())
        .setText(R.id.tempera_num, item.getCount())
        .setText(R.id.tempera_company, item.getTitleUnit());
    }
}
