// Stand-in for the Nordic DFU library 1.x (served only for AndroidX): takes the settings the app makes, keeps those
// the emulated transfer uses (packet receipts, the zip) and starts the app's DfuBaseService subclass with them.
package no.nordicsemi.android.dfu;

import android.content.Context;
import android.content.Intent;

public class DfuServiceInitiator {

    private final String deviceAddress;
    private boolean packetReceiptNotificationsEnabled;
    private int numberOfPackets = 12;
    private String filePath;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public DfuServiceInitiator setDeviceName(String name) {
        return this;
    }

    public DfuServiceInitiator setKeepBond(boolean keepBond) {
        return this;
    }

    public DfuServiceInitiator setForceDfu(boolean force) {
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
        intent.putExtra(DfuBaseService.EXTRA_PRN_ENABLED, packetReceiptNotificationsEnabled);
        intent.putExtra(DfuBaseService.EXTRA_PRN_VALUE, numberOfPackets);
        intent.putExtra(DfuBaseService.EXTRA_FILE_PATH, filePath);
        context.startService(intent);
    }
}
