// Stand-in for the Baidu location SDK 7.x (not served; a vendor service): hands on the fixes Android's own
// LocationManager gives. start() delivers the newest last-known fix at once, then registers for updates on the
// network provider (and GPS when setOpenGps(true)) every scanSpan ms. Each fix goes to the listeners on the
// main thread as a BDLocation, with the address from android.location.Geocoder when it answers, else "".
// enableLocInForeground posts the app's notification while the client runs (the real SDK runs a foreground
// service). Without a location permission start() delivers nothing.
package com.baidu.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private int foregroundId;
    private Notification foregroundNotification;

    private final LocationListener androidListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            handle(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void enableLocInForeground(int id, Notification notification) {
        foregroundId = id;
        foregroundNotification = notification;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (foregroundNotification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(foregroundId, foregroundNotification);
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        Location newest = null;
        for (String provider : providers) {
            try {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
                // A scanSpan below 1000 ms still gives updates every second in this stub, unlike
                // the Baidu SDK, where a span under 1000 ms means one fix only.
                lm.requestLocationUpdates(provider, Math.max(1000, option.scanSpan), 0f, androidListener,
                        Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or the provider does not exist on this device
            }
        }
        if (newest != null) {
            handle(newest);
        }
    }

    private void handle(final Location location) {
        if (!option.isNeedAddress || !Geocoder.isPresent()) {
            deliver(location, "");
            return;
        }
        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1,
                    new Geocoder.GeocodeListener() {
                        @Override
                        public void onGeocode(List<Address> addresses) {
                            deliver(location, format(addresses));
                        }

                        @Override
                        public void onError(String errorMessage) {
                            deliver(location, "");
                        }
                    });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String addr = "";
                try {
                    addr = format(geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1));
                } catch (Exception e) {
                    // no geocoder answer: empty address
                }
                deliver(location, addr);
            }
        }, "bdlocation-geocoder").start();
    }

    private static String format(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return "";
        }
        Address a = addresses.get(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            if (a.getAddressLine(i) != null) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(a.getAddressLine(i));
            }
        }
        if (sb.length() == 0 && a.getLocality() != null) {
            sb.append(a.getLocality());
        }
        return sb.toString();
    }

    private void deliver(Location location, String addr) {
        final BDLocation bd = new BDLocation(location.hasSpeed() ? location.getSpeed() * 3.6f : 0f, addr);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(bd);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }
}
