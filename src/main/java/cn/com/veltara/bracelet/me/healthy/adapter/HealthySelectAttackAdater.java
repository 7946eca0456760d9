/*
 * Hands seizure-type catalogue entries to the shared picker adapter, which labels each row with
 * the text returned by getName below.
 */
package cn.com.veltara.bracelet.me.healthy.adapter;

import android.content.Context;

import java.util.List;

import cn.com.veltara.bracelet.me.healthy.attack.model.AttackInfoBean;

/**
 * One column of the seizure-type picker.
 */
public class HealthySelectAttackAdater extends HealthySelectAdapter<AttackInfoBean> {

    public HealthySelectAttackAdater(Context context, List<AttackInfoBean> list) {
        super(context, list);
    }

    @Override
    protected String getName(AttackInfoBean item) {
        return item.getName();
    }
}
