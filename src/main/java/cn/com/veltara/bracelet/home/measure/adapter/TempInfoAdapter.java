/*
 * Fills one temperature list row from a TempModel: the reading time, the value in blue and a
 * degrees Celsius unit.
 */
package cn.com.veltara.bracelet.home.measure.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.home.measure.model.TempModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TempInfoAdapter extends BaseQuickAdapter<TempModel, BaseViewHolder> {


    public TempInfoAdapter(@LayoutRes int layoutResId, @Nullable List<TempModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TempModel item) {

        // Pattern "MM-dd HH:mm" drops the year and seconds, so a reading at 09:30 on 2 December
        // shows as "12-02 09:30".
        helper.setText(R.id.tv_time, String.valueOf(new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getTimeInMillis()))));
        helper.setText(R.id.tempera_num, String.valueOf(item.getTempCount()));
        // Opaque blue set on every bind, so a recycled row always gets this colour.
        helper.setTextColor(R.id.tempera_num, 0xff4f8fff);
        helper.setText(R.id.tv_content, "℃");
    }
}
