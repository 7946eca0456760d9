/*
 * Fills one list row per DeviceBean, using the layout given to the constructor.
 */
package cn.com.veltara.bracelet.home.measure.tool;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.home.measure.model.DeviceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 蓝牙调试页列表：扫描到的手环（名称、MAC）和收到的数据记录（只有名称）。
 */
public class DeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public DeviceAdapter(@LayoutRes int layoutResId, @Nullable List<DeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.tv_device_name, item.getName());
        // A null address marks a record row. Its second text is set to empty rather than skipped,
        // because a reused row would otherwise keep an earlier device's line. With rssi -60, a
        // device row reads its address, two spaces and "-60dBm".
        if (item.getAddress() != null) {
            helper.setText(R.id.tv_device_address, item.getAddress() + "  " + item.getRssi() + "dBm");
        } else {
            helper.setText(R.id.tv_device_address, "");
        }
    }
}
