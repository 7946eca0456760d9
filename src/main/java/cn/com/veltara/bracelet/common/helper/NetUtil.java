/*
 * Answers two questions about the device's active network through the Context's
 * ConnectivityManager: is it connected, and is it Wi-Fi.
 */
package cn.com.veltara.bracelet.common.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态的帮助类。
 *
 */
public class NetUtil {

    /**
     * True when any network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service both checks report false rather than throwing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the type is checked, not isConnected, so an active Wi-Fi network that is still
        // connecting also gives true.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
