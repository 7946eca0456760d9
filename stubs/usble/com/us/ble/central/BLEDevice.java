// Stand-in for the bracelet vendor SDK (com.us.ble, not served): only the members the app calls.
// The radio is replaced by com.us.ble.emu.EmulatedBracelet; this class does the SDK's part: it frames
// commands, decodes what the bracelet sends and calls the listeners (on the main looper, where the
// bracelet delivers its notifications). A link holds only while the phone's Bluetooth is on.
package com.us.ble.central;

import android.os.Handler;
import android.os.Looper;

import com.us.ble.emu.EmulatedBracelet;
import com.us.ble.listener.BLEDeviceListener;
import com.us.ble.listener.DeviceMessageListener;
import com.us.ble.listener.ErrorListener;
import com.us.ble.listener.HistoryDataListener;
import com.us.ble.listener.OtherDataListener;
import com.us.ble.listener.RealtimeDataListener;

import java.util.ArrayList;

/**
 * One remote bracelet. Two packet kinds travel on the link:
 * <ul>
 * <li>SDK frames {0xAB, cmd, len, payload..., checksum} (checksum = sum of the bytes before it): what
 * {@link #write} sends, and the bracelet's answers to them, decoded here into the typed listeners;</li>
 * <li>the bracelet's own packets {0x5A, code, ...}: sent as they are by {@link #write_nohead} and handed
 * whole to {@link DeviceMessageListener#onSendResult} when they come back.</li>
 * </ul>
 */
public class BLEDevice {
    private static final int FRAME = 0xAB;
    private static final int RAW = 0x5A;

    private final String name;
    private final String address;
    private final EmulatedBracelet bracelet;

    private BLEDeviceListener bleDeviceListener;
    private DeviceMessageListener deviceMessageListener;
    private OtherDataListener otherDataListener;
    private HistoryDataListener historyDataListener;
    private RealtimeDataListener realtimeDataListener;
    private ErrorListener errorListener;

    private boolean linked;
    // History records gathered until the bracelet's end frame (empty payload) for that command.
    private final ArrayList<Long> historyTimes = new ArrayList<>();
    private final ArrayList<Integer> historyValues = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Drops the link when the phone's Bluetooth is turned off. */
    private final Runnable radioWatch = new Runnable() {
        @Override
        public void run() {
            if (!linked) return;
            if (BLEManager.bluetoothOn()) handler.postDelayed(this, 500);
            else bracelet.disconnect(link);
        }
    };

    private final EmulatedBracelet.Link link = new EmulatedBracelet.Link() {
        @Override
        public void connected() {
            if (!BLEManager.bluetoothOn()) {
                bracelet.disconnect(this);
                return;
            }
            linked = true;
            handler.removeCallbacks(radioWatch);
            handler.postDelayed(radioWatch, 500);
            if (bleDeviceListener != null) bleDeviceListener.onConnected(address);
        }

        @Override
        public void disconnected() {
            linked = false;
            historyTimes.clear();
            historyValues.clear();
            if (bleDeviceListener != null) bleDeviceListener.onDisConnected(address);
        }

        @Override
        public void notify(byte[] packet) {
            if (BLEManager.bluetoothOn()) receive(packet);
            else bracelet.disconnect(this);
        }
    };

    BLEDevice(EmulatedBracelet bracelet) {
        this.bracelet = bracelet;
        this.name = bracelet.getName();
        this.address = bracelet.getMac();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setBLEDeviceListener(BLEDeviceListener l) {
        bleDeviceListener = l;
    }

    public void setDeviceMessageListener(DeviceMessageListener l) {
        deviceMessageListener = l;
    }

    public void setOtherDataListener(OtherDataListener l) {
        otherDataListener = l;
    }

    public void setHistoryDataListener(HistoryDataListener l) {
        historyDataListener = l;
    }

    public void setRealtimeDataListener(RealtimeDataListener l) {
        realtimeDataListener = l;
    }

    public void setErrorListener(ErrorListener l) {
        errorListener = l;
    }

    /** Opens the link; onConnected follows, or onDisConnected when the bracelet does not answer. */
    public void connect() {
        bracelet.connect(link);
    }

    public void disconnect() {
        bracelet.disconnect(link);
    }

    /** Sends cmd with its payload inside an SDK frame. */
    public void write(int valueLength, int cmd, byte[] value) {
        byte[] frame = new byte[valueLength + 4];
        frame[0] = (byte) FRAME;
        frame[1] = (byte) cmd;
        frame[2] = (byte) valueLength;
        System.arraycopy(value, 0, frame, 3, valueLength);
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        send(frame);
    }

    /** Sends a complete packet as it is. */
    public void write_nohead(int valueLength, int cmd, byte[] value) {
        send(value.clone());
    }

    private void send(byte[] packet) {
        if (!linked) {
            if (errorListener != null) errorListener.onError(address, packet[1] & 0xff, 1);
            return;
        }
        bracelet.receive(link, packet);
    }

    private static byte checksum(byte[] b, int n) {
        int sum = 0;
        for (int i = 0; i < n; i++) sum += b[i] & 0xff;
        return (byte) sum;
    }

    private void receive(byte[] p) {
        if ((p[0] & 0xff) == RAW) {
            if (deviceMessageListener != null) deviceMessageListener.onSendResult(address, p[1] & 0xff, p);
            return;
        }
        if ((p[0] & 0xff) != FRAME || p.length < 4 || checksum(p, p.length - 1) != p[p.length - 1]) return;
        int cmd = p[1] & 0xff;
        int len = p[2] & 0xff;
        byte[] v = new byte[len];
        System.arraycopy(p, 3, v, 0, len);
        switch (cmd) {
            case 0x24: // login
                if (otherDataListener != null) otherDataListener.onLogin(address, v[0] == 0);
                if (deviceMessageListener != null) deviceMessageListener.onSendResult(address, cmd, p);
                break;
            case 0x32: // history pointers: steps, sleep, heart, temperature
            case 0x39:
            case 0x49:
            case 0x4a:
                if (errorListener != null) errorListener.onError(address, cmd, v[0]);
                break;
            case 0x35: // history records, {epoch seconds (4), value (2)} each; an empty frame ends them
            case 0x34:
            case 0x43:
            case 0x46:
                history(cmd, v);
                break;
            case 0x14:
                if (realtimeDataListener != null) realtimeDataListener.onRealElectricity(address, v[0] & 0xff);
                break;
            case 0x41:
                if (realtimeDataListener != null) realtimeDataListener.onRealtimeHearts(address, v[0] & 0xff);
                break;
            case 0x44:
                if (realtimeDataListener != null) realtimeDataListener.onRealtimeTemperature(address, u16(v, 0) / 10f);
                break;
            case 0x4b:
                if (realtimeDataListener != null)
                    realtimeDataListener.onRealAllHealthData(address, v[0] & 0xff, v[1] & 0xff, v[2] & 0xff, v[3] & 0xff, v[4] & 0xff);
                break;
            case 0x37:
                if (realtimeDataListener != null)
                    realtimeDataListener.onRealtimePressure(address, u16(v, 0) / 100f, (short) u16(v, 2), (short) u16(v, 4) / 10f);
                break;
            default: // other settings (time, goals...): the bracelet's answer
                if (deviceMessageListener != null) deviceMessageListener.onSendResult(address, cmd, p);
        }
    }

    private void history(int cmd, byte[] v) {
        if (v.length > 0) {
            for (int i = 0; i + 6 <= v.length; i += 6) {
                long sec = ((long) u16(v, i) << 16) | u16(v, i + 2);
                historyTimes.add(sec * 1000L);
                historyValues.add(u16(v, i + 4));
            }
            return;
        }
        ArrayList<Long> times = new ArrayList<>(historyTimes);
        ArrayList<Integer> values = new ArrayList<>(historyValues);
        historyTimes.clear();
        historyValues.clear();
        if (historyDataListener == null) return;
        if (cmd == 0x35) historyDataListener.onHistorySprots(address, times, values);
        else if (cmd == 0x34) historyDataListener.onHistoryDetailedSleep(address, times, values);
        else if (cmd == 0x43) historyDataListener.onHistoryHeart(address, times, values);
        else {
            ArrayList<Float> temps = new ArrayList<>();
            for (Integer t : values) temps.add(t / 10f);
            historyDataListener.onHistoryTemperature(address, times, temps);
        }
    }

    private static int u16(byte[] b, int i) {
        return ((b[i] & 0xff) << 8) | (b[i + 1] & 0xff);
    }

    // Called by the SDK's message decoders (AccelerationMessage).

    public void sendRawEulerangles(int group, int pitch, int yaw, int row) {
        if (realtimeDataListener != null) realtimeDataListener.onRealRawEulerangles(address, group, pitch, yaw, row);
    }

    public void sendRawHearRate(byte[] data) {
        if (realtimeDataListener != null) realtimeDataListener.onRealRawHearrate(address, data);
    }

    public void sendRawAcceleration(int x, int y, int z) {
        if (realtimeDataListener != null) realtimeDataListener.onRealRawAcceleration(address, x, y, z);
    }

    public void sendRawHearRatePeakPointer(byte[] data) {
        if (realtimeDataListener != null) realtimeDataListener.onRawHearRatePeakPointer(address, data);
    }

    public void sendRawHearRatePeak(String time) {
        if (realtimeDataListener != null) realtimeDataListener.onRealRawHearRatePeak(address, time);
    }
}
