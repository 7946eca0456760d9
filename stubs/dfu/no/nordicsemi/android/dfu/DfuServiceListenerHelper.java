// Stand-in for the Nordic DFU library 1.x (served only for AndroidX): turns the local broadcasts of
// DfuBaseService back into DfuProgressListener calls (on the main thread), one receiver per listener.
package no.nordicsemi.android.dfu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

public class DfuServiceListenerHelper {

    private static final Map<DfuProgressListener, BroadcastReceiver> RECEIVERS = new HashMap<>();

    private DfuServiceListenerHelper() {
    }

    public static void registerProgressListener(Context context, final DfuProgressListener listener) {
        synchronized (RECEIVERS) {
            if (listener == null || RECEIVERS.containsKey(listener)) {
                return;
            }
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    dispatch(listener, intent);
                }
            };
            RECEIVERS.put(listener, receiver);
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(receiver, new IntentFilter(DfuBaseService.BROADCAST_EVENT));
        }
    }

    public static void unregisterProgressListener(Context context, DfuProgressListener listener) {
        synchronized (RECEIVERS) {
            BroadcastReceiver receiver = RECEIVERS.remove(listener);
            if (receiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            }
        }
    }

    private static void dispatch(DfuProgressListener l, Intent intent) {
        String address = intent.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS);
        // Only four events reach the listener in this stub, whereas the Nordic library also calls
        // onDeviceConnecting, onDfuProcessStarting, onEnablingDfuMode, onFirmwareValidating and
        // onDeviceDisconnecting as the service moves through those states.
        switch (intent.getIntExtra(DfuBaseService.EXTRA_EVENT, -1)) {
            case DfuBaseService.EVENT_PROGRESS:
                // Speed, average speed and the part numbers are fixed at 0, 0, 1 and 1 here,
                // whereas the library passes the values the service measured.
                l.onProgressChanged(address, intent.getIntExtra(DfuBaseService.EXTRA_PERCENT, 0), 0f, 0f, 1, 1);
                break;
            case DfuBaseService.EVENT_COMPLETED:
                l.onDfuCompleted(address);
                break;
            case DfuBaseService.EVENT_ABORTED:
                l.onDfuAborted(address);
                break;
            case DfuBaseService.EVENT_ERROR:
                l.onError(address, 0, 0, intent.getStringExtra(DfuBaseService.EXTRA_MESSAGE));
                break;
            default:
                break;
        }
    }
}
