// Stand-in for the Nordic DFU library 1.x (served only for AndroidX): the IntentService the app's DfuService
// extends. There is no real bracelet to flash, so it emulates the transfer: it checks the zip, reads its bytes
// in packet-sized chunks (20 bytes x the receipt-notification count), reports progress 0..100 through local
// broadcasts that DfuServiceListenerHelper turns into DfuProgressListener calls (only those whose handlers the app
// fills: progress, completion, abort, error), shows the usual progress notification (id 283, opening getNotificationTarget()), then reports completion.
// Hook for the emulated bracelet: set DfuBaseService.transferHook; it is called on the service's worker thread
// with the device address and the zip after the last byte and before onDfuCompleted reaches the listeners.
// packetDelayMs (default 10) is the pause after each percent, so the whole transfer takes about a second.
package no.nordicsemi.android.dfu;

import android.app.Activity;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

public abstract class DfuBaseService extends IntentService {

    /** Told of each firmware that reached the (emulated) device. */
    public interface TransferHook {
        void onFirmwareTransferred(String deviceAddress, File zip);
    }

    public static volatile TransferHook transferHook;
    public static volatile long packetDelayMs = 10;

    private static final int NOTIFICATION_ID = 283;

    static final String BROADCAST_EVENT = "no.nordicsemi.android.dfu.broadcast.EVENT";
    static final String EXTRA_EVENT = "no.nordicsemi.android.dfu.extra.EVENT";
    static final String EXTRA_DEVICE_ADDRESS = "no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS";
    static final String EXTRA_PRN_ENABLED = "no.nordicsemi.android.dfu.extra.EXTRA_PRN_ENABLED";
    static final String EXTRA_PRN_VALUE = "no.nordicsemi.android.dfu.extra.EXTRA_PRN_VALUE";
    static final String EXTRA_FILE_PATH = "no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH";
    static final String EXTRA_PERCENT = "no.nordicsemi.android.dfu.extra.EXTRA_PERCENT";
    static final String EXTRA_MESSAGE = "no.nordicsemi.android.dfu.extra.EXTRA_MESSAGE";

    static final int EVENT_PROGRESS = 4;
    static final int EVENT_COMPLETED = 7;
    static final int EVENT_ABORTED = 8;
    static final int EVENT_ERROR = 9;

    private static final String CHANNEL_ID = "dfu";
    private volatile boolean aborted;

    public DfuBaseService() {
        super("DfuBaseService");
    }

    /** The activity the progress notification opens. */
    protected abstract Class<? extends Activity> getNotificationTarget();

    @Override
    public void onDestroy() {
        aborted = true;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        String path = intent.getStringExtra(EXTRA_FILE_PATH);
        int prn = intent.getBooleanExtra(EXTRA_PRN_ENABLED, false) ? intent.getIntExtra(EXTRA_PRN_VALUE, 12) : 12;

        notifyProgress(address, "Connecting…", 0);
        File zip = path == null ? null : new File(path);
        if (zip == null || !zip.isFile()) {
            error(address, "File not found");
            return;
        }
        if (!isZipWithEntries(zip)) {
            error(address, "Invalid firmware file");
            return;
        }

        long total = zip.length();
        long sent = 0;
        int lastPercent = -1;
        byte[] packet = new byte[20 * Math.max(1, prn)];
        try {
            InputStream in = new FileInputStream(zip);
            try {
                int n;
                while ((n = in.read(packet)) != -1) {
                    if (aborted) {
                        send(event(EVENT_ABORTED, address));
                        cancelNotification();
                        return;
                    }
                    sent += n;
                    int percent = (int) (sent * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        send(event(EVENT_PROGRESS, address).putExtra(EXTRA_PERCENT, percent));
                        if (percent % 10 == 0) {
                            notifyProgress(address, "Uploading firmware…", percent);
                        }
                        sleep(packetDelayMs);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            error(address, e.getMessage());
            return;
        }
        TransferHook hook = transferHook;
        if (hook != null) {
            hook.onFirmwareTransferred(address, zip);
        }
        notifyProgress(address, "Firmware updated", 100);
        send(event(EVENT_COMPLETED, address));
    }

    private static boolean isZipWithEntries(File file) {
        try {
            ZipFile zf = new ZipFile(file);
            try {
                return zf.size() > 0;
            } finally {
                zf.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static void sleep(long ms) {
        if (ms <= 0) {
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Intent event(int type, String address) {
        return new Intent(BROADCAST_EVENT).putExtra(EXTRA_EVENT, type).putExtra(EXTRA_DEVICE_ADDRESS, address);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void error(String address, String message) {
        send(event(EVENT_ERROR, address).putExtra(EXTRA_MESSAGE, message));
        cancelNotification();
    }

    private void notifyProgress(String address, String text, int percent) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "DFU", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(address)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setProgress(100, percent, false);
        Class<? extends Activity> target = getNotificationTarget();
        if (target != null) {
            Intent open = new Intent(this, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            b.setContentIntent(PendingIntent.getActivity(this, 0, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        nm.notify(NOTIFICATION_ID, b.build());
    }

    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }
}
