/*
 * Fills one summary card per TemperatureBean, choosing the layout fields by the bean's item type.
 * Temperature cards get their number, unit and title, and heart cards do the same but also colour
 * the number. Sleep cards split a minute count into hours and minutes. Any other type code leaves
 * the row as the holder last had it.
 */
package cn.com.veltara.bracelet.home.measure.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.home.measure.model.TemperatureBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TemperatureAdapter extends BaseQuickAdapter<TemperatureBean, BaseViewHolder>{

    /**
     * Instance fields compared against getItemType: 0 is temperature, 1 is heart and 2 is sleep.
     */
    private int TYPE_TEMPERATURE = 0;
    private int TYPE_HEART = 1;
    private int TYPE_SLEEP = 2;
    public TemperatureAdapter(@LayoutRes int layoutResId, @Nullable List<TemperatureBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemperatureBean item) {

        if (item.getItemType() == TYPE_TEMPERATURE) {
            helper.setText(R.id.tempera_num, item.getNum())
                    .setText(R.id.tempera_company, item.getUnit())
                    .setText(R.id.tempera_title, item.getTitle());

        } else if (item.getItemType() == TYPE_HEART) {
            // Only the heart branch sets a text colour; the temperature branch keeps whatever
            // colour the layout or a recycled row gives.
            TextView num = helper.getView(R.id.tempera_num);
            num.setTextColor(Color.parseColor("#EE5C42"));
            num.setText(item.getNum());
            helper.setText(R.id.tempera_company, item.getUnit())
                    .setText(R.id.tempera_title, item.getTitle());
        } else if (item.getItemType() == TYPE_SLEEP) {
            // An empty num skips both sleep number fields, while the unit and title below are
            // still set.
            if(!TextUtils.isEmpty(item.getNum())) {
                // At adapter position 3 the num is shown as it stands in sleep_hour, and sleep_min
                // is not set.
                if (helper.getAdapterPosition() == 3) {
                    helper.setText(R.id.sleep_hour, item.getNum());
                } else {
                    // num is read as whole minutes: "450" gives 450 / 60 = 7 hours and 450 % 60 =
                    // 30 minutes. A non-numeric num makes parseInt throw.
                    helper.setText(R.id.sleep_hour, String.valueOf(Integer.parseInt(item.getNum()) / 60));
                    helper.setText(R.id.sleep_min, String.valueOf(Integer.parseInt(item.getNum()) % 60));
                }
            }
            helper.setText(R.id.sleep_company, item.getUnit())
                    .setText(R.id.tempera_title, item.getTitle());
        }
    }
}
