/*
 * Binds HeightWeightBean records: each row shows the record time as its title and a line holding
 * both height and weight.
 */
package cn.com.veltara.bracelet.me.healthy.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.dose.model.HeightWeightBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HeightWeightAdapter extends BaseQuickAdapter<HeightWeightBean, BaseViewHolder> {

    public HeightWeightAdapter(@LayoutRes int layoutResId, @Nullable List<HeightWeightBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HeightWeightBean item) {
        helper.setText(R.id.height_title, item.getTime());
        // For example, height 170 and weight 60 give "身高：170   体重：60", with three spaces between
        // the two parts.
        helper.setText(R.id.height_content, "身高：" + item.getHeight() + "   体重：" + item.getWeight());
    }
}
