/*
 * Fills each current-dose row from a HealthyDoseBean: the time text, its title and its content.
 */
package cn.com.veltara.bracelet.me.healthy.dose;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.healthy.dose.model.HealthyDoseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DoseInformationAdapter extends BaseQuickAdapter<HealthyDoseBean, BaseViewHolder>{

    public DoseInformationAdapter(@LayoutRes int layoutResId, @Nullable List<HealthyDoseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthyDoseBean item) {
        // The suffix is appended to the times value, so times T shows as T-至今; if getTimes returns
        // null, concatenation turns it into null-至今.
        helper.setText(R.id.dose_current_time,item.getTimes()+"-至今");
        helper.setText(R.id.dose_current_title,item.getTitle());
        helper.setText(R.id.dose_current_content,item.getContent());
    }
}
