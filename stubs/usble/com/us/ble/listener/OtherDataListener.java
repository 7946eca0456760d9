// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
package com.us.ble.listener;

import java.util.ArrayList;

public interface OtherDataListener {
    void onFunction(String address, int action, int type, int minute, int info, int sum, int serialNumber);

    void onAlarmList(String mac, ArrayList<int[]> list);

    void onLogin(String mac, boolean isOK);

    void onbound(String mac, boolean isOK);

    void onDelbound(String mac, boolean isSuccess);

    void onSendImageAndFontsResult(String mac, int order, int position, int progress);

    void onFall(String mac, int value);
}
