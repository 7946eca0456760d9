/*
 * Shows the "__" parameter entries as text rows, putting each entry's content in place of the
 * placeholder in its name.
 */
package cn.com.veltara.bracelet.me.healthy.cure;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.cure.model.CureStepDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ParamsAdapter extends BaseQuickAdapter<CureStepDataBean, BaseViewHolder> {
    public ParamsAdapter(@LayoutRes int layoutResId, @Nullable List<CureStepDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CureStepDataBean item) {
        // Disabling recycling keeps each row's holder from being reused for another item.
        helper.setIsRecyclable(false);
        String text;
        // For example, "Dose __ ml" with content "5" shows "Dose 5 ml". replace swaps every "__",
        // and an empty content shows the raw name.
        if (!TextUtils.isEmpty(item.getContent())) {
            text = item.getName().replace("__", item.getContent());
        } else {
            text = item.getName();
        }
        helper.setText(R.id.item_params_text, text);
    }
}
