/*
 * Leaves the whole firmware update to DfuBaseService and only supplies the activity that its
 * progress notification opens.
 */
package cn.com.veltara.bracelet.me.dfu;

import android.app.Activity;

import cn.com.veltara.bracelet.me.device.activity.DeviceUpdateActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * 固件升级服务（Nordic DFU），升级通知点开回到升级页面。
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DeviceUpdateActivity.class;
    }
}
