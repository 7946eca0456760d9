/*
 * Hands treatment-measure catalogue entries to the shared picker adapter, which labels each row
 * through getName, here the entry's catalogue name.
 */
package cn.com.veltara.bracelet.me.healthy.cure;

import android.content.Context;

import java.util.List;

import cn.com.veltara.bracelet.me.healthy.adapter.HealthySelectAdapter;
import cn.com.veltara.bracelet.me.healthy.cure.model.CureStepDataBean;

/**
 * One column of the treatment-measure picker.
 */
public class HealthySelectCureStepAdapter extends HealthySelectAdapter<CureStepDataBean> {

    public HealthySelectCureStepAdapter(Context context, List<CureStepDataBean> list) {
        super(context, list);
    }

    @Override
    protected String getName(CureStepDataBean item) {
        // For a parameter entry this is the raw catalogue name, which may contain "__".
        return item.getName();
    }
}
