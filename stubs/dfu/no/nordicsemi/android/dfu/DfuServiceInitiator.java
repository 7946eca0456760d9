// Stand-in for the Nordic DFU library 1.x (served only for AndroidX): collects the settings the app makes and
// starts the app's DfuBaseService subclass with them.
package no.nordicsemi.android.dfu;

import android.content.Context;
import android.content.Intent;

public class DfuServiceInitiator {

    private final String deviceAddress;
    private String deviceName;
    private boolean keepBond;
    private boolean forceDfu;
    private boolean packetReceiptNotificationsEnabled;
    private int numberOfPackets = 12;
    private String filePath;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public DfuServiceInitiator setDeviceName(String name) {
        deviceName = name;
        return this;
    }

    public DfuServiceInitiator setKeepBond(boolean keepBond) {
        this.keepBond = keepBond;
        return this;
    }

    public DfuServiceInitiator setForceDfu(boolean force) {
        forceDfu = force;
        return this;
    }

    public DfuServiceInitiator setPacketsReceiptNotificationsEnabled(boolean enabled) {
        packetReceiptNotificationsEnabled = enabled;
        return this;
    }

    public DfuServiceInitiator setPacketsReceiptNotificationsValue(int number) {
        numberOfPackets = number > 0 ? number : 12;
        return this;
    }

    public DfuServiceInitiator setZip(String path) {
        filePath = path;
        return this;
    }

    public void start(Context context, Class<? extends DfuBaseService> service) {
        Intent intent = new Intent(context, service);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, deviceAddress);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(DfuBaseService.EXTRA_KEEP_BOND, keepBond);
        intent.putExtra(DfuBaseService.EXTRA_FORCE_DFU, forceDfu);
        intent.putExtra(DfuBaseService.EXTRA_PRN_ENABLED, packetReceiptNotificationsEnabled);
        intent.putExtra(DfuBaseService.EXTRA_PRN_VALUE, numberOfPackets);
        intent.putExtra(DfuBaseService.EXTRA_FILE_PATH, filePath);
        context.startService(intent);
    }
}
