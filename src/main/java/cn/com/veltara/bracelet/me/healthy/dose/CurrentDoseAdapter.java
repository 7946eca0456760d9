/*
 * Fills each row of a list of dose choices from a CurrentDoseBean: the name goes into the title
 * text and the radio button shows the bean's check flag.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.RadioButton;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.dose.model.CurrentDoseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CurrentDoseAdapter extends BaseQuickAdapter<CurrentDoseBean, BaseViewHolder> {

    public CurrentDoseAdapter(@LayoutRes int layoutResId, @Nullable List<CurrentDoseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurrentDoseBean item) {
        helper.setText(R.id.current_dose_title,item.getName());

        // The checked state is set on every bind, so a reused row never keeps the previous item's
        // selection; to change a selection, update the bean and refresh the row.
        RadioButton radioButton = (RadioButton) helper.getView(R.id.current_dose_radio);
        radioButton.setChecked(item.isCheck());
    }
}
