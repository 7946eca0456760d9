/*
 * Holds one scan result: the SDK device object with its advertised name, address, signal strength
 * and service UUID, all filled through setters. DeviceAdapter shows the name, and only when the
 * address is non-null does it add the address with the rssi in dBm.
 */
package cn.com.veltara.bracelet.home.measure.model;

import com.us.ble.central.BLEDevice;

/**
 * 功能：扫描到的手环
 */
public class DeviceBean {
    private BLEDevice device;
    private String name;               //广播名称
    private String address;            //MAC地址
    private int rssi;                  //信号强度, -1000 表示未知
    private String uuid;               //服务UUID

    public BLEDevice getDevice() {
        return device;
    }

    public void setDevice(BLEDevice device) {
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
