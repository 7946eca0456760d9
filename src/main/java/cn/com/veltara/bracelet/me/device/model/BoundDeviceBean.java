/*
 * Carries the bound bracelet's MAC address; the field has no setter.
 */
package cn.com.veltara.bracelet.me.device.model;

/**
 * 已绑定设备 (api_device/get 的返回)
 */
public class BoundDeviceBean {
    private String mac;                //手环MAC地址

    public String getMac() {
        return mac;
    }
}
