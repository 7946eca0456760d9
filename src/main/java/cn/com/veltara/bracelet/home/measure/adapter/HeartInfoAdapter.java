/*
 * Fills one heart-rate list row from a HeartModel: the measurement time, the count in a fixed
 * red-orange and a per-minute unit label.
 */
package cn.com.veltara.bracelet.home.measure.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.home.measure.model.HeartModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HeartInfoAdapter extends BaseQuickAdapter<HeartModel, BaseViewHolder>{


    public HeartInfoAdapter(@LayoutRes int layoutResId, @Nullable List<HeartModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeartModel item) {

        // A fresh formatter per row uses the default locale and time zone, so a reading taken at
        // 14:05 on 7 March shows as "03-07 14:05".
        helper.setText(R.id.tv_time, String.valueOf(new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getTimeInMillis()))));
        helper.setText(R.id.tempera_num, String.valueOf(item.getHeartCount()));
        // Fully opaque ARGB colour; it matches the heart colour TemperatureAdapter parses from
        // "#EE5C42".
        helper.setTextColor(R.id.tempera_num, 0xffee5c42);
        helper.setText(R.id.tv_content, "次/分");


    }
}
