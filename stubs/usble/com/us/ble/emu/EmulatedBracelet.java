// Stand-in for the bracelet hardware behind the vendor SDK stand-in (com.us.ble): an emulated bracelet
// that answers the packets the SDK sends as the device would, from its own simulated state (clock, motion,
// steps walked, readings of the last days, battery, stored events). Everything runs on the main looper.
// It registers itself as the DFU stand-in's transferHook: a firmware package sent by DFU to a bracelet sets that
// bracelet's firmware version to the one in the package's init packet.
package com.us.ble.emu;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Wire format (shared with {@code com.us.ble.central.BLEDevice} and the app's CommandUtil):
 * <ul>
 * <li>SDK frame {0xAB, cmd, len, payload..., checksum}. Commands: 0x24 login ({1,...} = super login),
 * 0x01 time {yy, MM, dd, HH, mm, ss}, 0x14 battery, 0x32/0x39/0x49/0x4a history pointer {yy, MM, dd, HH}
 * for steps/sleep/heart/temperature, 0x35/0x34/0x43/0x46 history of those, 0x41 heart, 0x44 temperature,
 * 0x37 pressure (payload {1} open, {0} close), 0x4b all-health. Answers are frames of the same command.
 * History answers carry records {epoch seconds (4), value (2)}, three a frame, then an empty frame.</li>
 * <li>Raw packet {0x5A, code, sub, len, payload...} from the app; the bracelet answers raw packets
 * {0x5A, code, a, a, b, b, payload...}: 0x56 versions {hw (2), fw (2)}; 0x50 events with BCD index a and
 * total b, payload {epoch seconds (4), type (02 real, 01 false alarm)}; 0x51 events cleared; 0x52 starts
 * the alarm (no answer); 0x57 sensitivity {value}; 0x58 sub 1/2/0 start/clear/stop the triaxial stream,
 * whose packets carry a 16-bit sequence number in a and two samples X,Y,Z (signed 16-bit big-endian,
 * 4096 per g) after the six-byte head, 62.5 samples a second.</li>
 * </ul>
 */
public class EmulatedBracelet {

    public enum Motion {QUIET, WALKING, SEIZURE}

    /** The SDK side of a connection. */
    public interface Link {
        void connected();

        void disconnected();

        void notify(byte[] packet);
    }

    public static final String SERVICE_UUID = "0000fe00-0000-1000-8000-00805f9b34fb";
    public static final String DEFAULT_NAME = "iBH-H2A3B5E";
    public static final String DEFAULT_MAC = "C8:0F:10:A2:3B:5E";

    private static final long LATENCY = 30;
    private static final long CONNECT_TIME = 400;
    private static final long CONNECT_TIMEOUT = 10000;
    private static final long PACKET_MS = 32;          // two samples a packet at 62.5 Hz
    private static final long SLOT = 15 * 60 * 1000L;  // history resolution
    private static final int HISTORY_DAYS = 7;
    private static final long ALARM_WINDOW = 5000;     // time the wearer has to cancel an alarm
    private static final double LSB_PER_G = 4096.0;

    private static final List<EmulatedBracelet> NEARBY = new ArrayList<>();

    static {
        // The DFU stand-in hands each transferred firmware package to the bracelet it was sent to.
        DfuBaseService.transferHook = new DfuBaseService.TransferHook() {
            @Override
            public void onFirmwareTransferred(String deviceAddress, File zip) {
                final EmulatedBracelet b = find(deviceAddress);
                final int version = firmwareVersionOf(zip);
                if (b == null || version < 0) return;
                b.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        b.setFirmwareVersion(version);
                    }
                });
            }
        };
    }

    /** The version a DFU package carries: the first two bytes (big-endian) of the init packet its manifest names. */
    static int firmwareVersionOf(File file) {
        try {
            ZipFile zip = new ZipFile(file);
            try {
                String dat = "application.dat";
                ZipEntry manifest = zip.getEntry("manifest.json");
                if (manifest != null) {
                    Matcher m = Pattern.compile("\"dat_file\"\\s*:\\s*\"([^\"]+)\"").matcher(new String(readAll(zip.getInputStream(manifest)), "UTF-8"));
                    if (m.find()) dat = m.group(1);
                }
                ZipEntry entry = zip.getEntry(dat);
                if (entry == null) return -1;
                byte[] init = readAll(zip.getInputStream(entry));
                return init.length < 2 ? -1 : ((init[0] & 0xff) << 8) | (init[1] & 0xff);
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return -1;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static boolean placed;

    /** Bracelets in range; one default bracelet is placed if none was placed before. */
    public static synchronized List<EmulatedBracelet> nearby() {
        if (!placed) place(DEFAULT_NAME, DEFAULT_MAC);
        return new ArrayList<>(NEARBY);
    }

    /** Puts a powered-on bracelet in range. */
    public static synchronized EmulatedBracelet place(String name, String mac) {
        placed = true;
        EmulatedBracelet b = new EmulatedBracelet(name, mac);
        NEARBY.add(b);
        return b;
    }

    /** The bracelet with this address, placing the default one first if none was placed. */
    public static EmulatedBracelet find(String mac) {
        for (EmulatedBracelet b : nearby()) {
            if (b.mac.equalsIgnoreCase(mac)) return b;
        }
        return null;
    }

    /** Removes every bracelet without telling their links; the next scan places the default one again. */
    public static synchronized void reset() {
        for (EmulatedBracelet b : NEARBY) {
            b.handler.removeCallbacksAndMessages(null);
            b.closeLink();
            b.connecting = null;
            b.powered = false;
        }
        NEARBY.clear();
        placed = false;
    }

    private final String name;
    private final String mac;
    private final long seed;
    private final Random noise;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean powered = true;
    private int rssi = -58;
    private Link link;
    private Link connecting;
    private boolean loggedIn;
    private long clockBase = System.currentTimeMillis();
    private long clockSetAt = SystemClock.elapsedRealtime();
    private long clockSetAtWall = System.currentTimeMillis();
    private int hardwareVersion = 0x0201;
    private int firmwareVersion = 0x0105;
    private int sensitivity = 5;
    private Motion motion = Motion.QUIET;
    private double battery;

    // History: slot start (device time) -> {steps, heart, temperature in 0.1 C, sleep stage}.
    private final TreeMap<Long, int[]> slots = new TreeMap<>();
    private long last;
    private long slotStart;
    private double slotSteps, slotHeart, slotTemp, slotSecs;
    private final long[] pointers = new long[4];

    private final List<byte[]> events = new ArrayList<>();
    private boolean alarming;

    private boolean streaming;
    private long streamStart;
    private long packetsSent;
    private int sequence;

    private EmulatedBracelet(String name, String mac) {
        this.name = name;
        this.mac = mac;
        this.seed = mac.hashCode();
        this.noise = new Random(seed);
        this.battery = 70 + new Random(seed).nextInt(30);
    }

    // ---- test and start hooks ----

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public void powerOn() {
        powered = true;
    }

    /** Switches off: the link drops, adverts stop, nothing is recorded until switched on. */
    public void powerOff() {
        advance();
        handler.removeCallbacksAndMessages(null);
        final Link l = link != null ? link : connecting;
        closeLink();
        connecting = null;
        alarming = false;
        powered = false;
        if (l != null) handler.postDelayed(l::disconnected, LATENCY);
    }

    /** Link loss (out of range, interference); the bracelet advertises again. */
    public void dropConnection() {
        if (link == null) return;
        final Link l = link;
        closeLink();
        handler.postDelayed(l::disconnected, LATENCY);
    }

    public void setMotion(Motion motion) {
        advance();
        this.motion = motion;
    }

    /** Firmware as the version packet reports it (e.g. 0x0105); set by the DFU stand-in after an upgrade. */
    public void setFirmwareVersion(int version) {
        firmwareVersion = version & 0xffff;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /** The bracelet's own detector raises an event (real, or a false alarm) and reports it at once. */
    public void raiseEvent(boolean real) {
        advance();
        recordEvent(real);
    }

    /** The wearer presses the button during an alarm: it is reported as a false alarm. */
    public void pressButton() {
        if (!alarming) return;
        alarming = false;
        handler.removeCallbacks(alarmEnd);
        recordEvent(false);
    }

    public boolean isAlarming() {
        return alarming;
    }

    public boolean isConnected() {
        return link != null;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public int getStoredEventCount() {
        return events.size();
    }

    public int getBattery() {
        advance();
        return (int) Math.ceil(battery);
    }

    /**
     * The bracelet's clock (epoch ms): it runs on from where the time-sync command (or a test) set it, with the host's
     * idled clock or the wall clock, whichever moved more, so that it never falls behind the phone's clock.
     */
    private long deviceTime() {
        return clockBase + Math.max(SystemClock.elapsedRealtime() - clockSetAt, System.currentTimeMillis() - clockSetAtWall);
    }

    /** Sets the bracelet's clock, e.g. behind the phone's, as after a drift. */
    public void setClock(long millis) {
        advance();
        clockBase = millis;
        clockSetAt = SystemClock.elapsedRealtime();
        clockSetAtWall = System.currentTimeMillis();
        last = millis;
        slotStart = millis - millis % SLOT;
    }

    // ---- radio side, used by the SDK stand-in ----

    /** An advert {flags, complete name, 16-bit service} while on and not connected, else null. */
    public byte[] advert() {
        if (!powered || link != null) return null;
        byte[] n = name.getBytes();
        byte[] a = new byte[3 + 2 + n.length + 4];
        a[0] = 2;
        a[1] = 0x01;
        a[2] = 0x06;
        a[3] = (byte) (n.length + 1);
        a[4] = 0x09;
        System.arraycopy(n, 0, a, 5, n.length);
        a[5 + n.length] = 3;
        a[6 + n.length] = 0x03;
        a[7 + n.length] = 0x00;
        a[8 + n.length] = (byte) 0xFE;
        return a;
    }

    public int rssi() {
        return rssi - 3 + noise.nextInt(7);
    }

    public void connect(final Link l) {
        if (link == l || connecting == l) return;
        connecting = l;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connecting != l) return;
                connecting = null;
                if (powered && link == null) {
                    link = l;
                    loggedIn = false;
                    l.connected();
                } else {
                    handler.postDelayed(l::disconnected, CONNECT_TIMEOUT - CONNECT_TIME);
                }
            }
        }, CONNECT_TIME);
    }

    public void disconnect(Link l) {
        if (connecting == l) connecting = null;
        else if (link == l) closeLink();
        else return;
        handler.postDelayed(l::disconnected, LATENCY);
    }

    public void receive(Link l, byte[] p) {
        if (l != link || p.length < 2) return;
        advance();
        int kind = p[0] & 0xff;
        if (kind == 0xAB) {
            int len = p[2] & 0xff;
            if (p.length != len + 4) return;
            byte[] v = new byte[len];
            System.arraycopy(p, 3, v, 0, len);
            frameCommand(p[1] & 0xff, v);
        } else if (kind == 0x5A && loggedIn && p.length >= 4) {
            byte[] v = new byte[Math.min(p[3] & 0xff, p.length - 4)];
            System.arraycopy(p, 4, v, 0, v.length);
            rawCommand(p[1] & 0xff, p[2] & 0xff, v);
        }
    }

    private void closeLink() {
        link = null;
        loggedIn = false;
        streaming = false;
        handler.removeCallbacks(streamTick);
        handler.removeCallbacks(heartTick);
        handler.removeCallbacks(tempTick);
        handler.removeCallbacks(pressureTick);
    }

    // ---- commands ----

    private void frameCommand(int cmd, byte[] v) {
        if (cmd == 0x24) {
            loggedIn = v.length > 0 && v[0] == 0x01;
            frame(cmd, new byte[]{(byte) (loggedIn ? 0 : 1)});
            return;
        }
        if (!loggedIn) return;
        boolean open = v.length > 0 && v[0] != 0;
        switch (cmd) {
            case 0x01:
                setClock(localTime(v, true));
                frame(cmd, new byte[]{0});
                break;
            case 0x14:
                frame(cmd, new byte[]{(byte) getBattery()});
                break;
            case 0x32:
            case 0x39:
            case 0x49:
            case 0x4a:
                pointers[kindOf(cmd)] = localTime(v, false);
                frame(cmd, new byte[]{0});
                break;
            case 0x35:
            case 0x34:
            case 0x43:
            case 0x46:
                sendHistory(cmd, kindOf(cmd));
                break;
            case 0x41:
                repeat(heartTick, open, 1500);
                break;
            case 0x44:
                repeat(tempTick, open, 1000);
                break;
            case 0x37:
                repeat(pressureTick, open, 500);
                break;
            case 0x4b:
                handler.postDelayed(allHealth, 1500);
                break;
            default:
                frame(cmd, new byte[]{0});
        }
    }

    private void rawCommand(int code, int sub, byte[] v) {
        switch (code) {
            case 0x56:
                raw(0x56, 0, 0, new byte[]{(byte) (hardwareVersion >> 8), (byte) hardwareVersion,
                        (byte) (firmwareVersion >> 8), (byte) firmwareVersion});
                break;
            case 0x50:
                if (events.isEmpty()) raw(0x50, 0, 0, new byte[0]);
                for (int i = 0; i < events.size(); i++) raw(0x50, bcd(i + 1), bcd(events.size()), events.get(i));
                break;
            case 0x51:
                events.clear();
                raw(0x51, 0, 0, new byte[0]);
                break;
            case 0x52:
                if (alarming) break;
                alarming = true;
                handler.postDelayed(alarmEnd, ALARM_WINDOW);
                break;
            case 0x57:
                if (v.length > 0) sensitivity = v[0] & 0xff;
                raw(0x57, 0, 1, new byte[]{(byte) sensitivity});
                break;
            case 0x58:
                if (sub == 1 && !streaming) {
                    streaming = true;
                    streamStart = SystemClock.uptimeMillis();
                    packetsSent = 0;
                    handler.postDelayed(streamTick, PACKET_MS);
                } else if (sub == 2) {
                    sequence = 0;
                } else if (sub == 0) {
                    streaming = false;
                    handler.removeCallbacks(streamTick);
                }
                break;
        }
    }

    private void repeat(Runnable tick, boolean open, long first) {
        handler.removeCallbacks(tick);
        if (open) handler.postDelayed(tick, first);
    }

    private final Runnable alarmEnd = new Runnable() {
        @Override
        public void run() {
            if (!alarming) return;
            alarming = false;
            advance();
            recordEvent(true);
        }
    };

    private void recordEvent(boolean real) {
        long sec = deviceTime() / 1000;
        byte[] e = {(byte) (sec >> 24), (byte) (sec >> 16), (byte) (sec >> 8), (byte) sec, (byte) (real ? 0x02 : 0x01)};
        events.add(e);
        raw(0x50, bcd(1), bcd(1), e);
    }

    private final Runnable heartTick = new Runnable() {
        @Override
        public void run() {
            advance();
            frame(0x41, new byte[]{(byte) Math.round(heartNow())});
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable tempTick = new Runnable() {
        @Override
        public void run() {
            advance();
            int t = (int) Math.round(tempNow() * 10);
            frame(0x44, new byte[]{(byte) (t >> 8), (byte) t});
            handler.postDelayed(this, 2000);
        }
    };

    private final Runnable pressureTick = new Runnable() {
        @Override
        public void run() {
            double day = 2 * Math.PI * (deviceTime() % 86400000L) / 86400000.0;
            double kpa = 101.0 + 0.25 * Math.sin(day);
            int p = (int) Math.round(kpa * 100);
            int alt = (int) Math.round(44330 * (1 - Math.pow(kpa / 101.325, 0.1903)));
            int t = (int) Math.round((24 + 2 * Math.sin(day - 2)) * 10);
            frame(0x37, new byte[]{(byte) (p >> 8), (byte) p, (byte) (alt >> 8), (byte) alt, (byte) (t >> 8), (byte) t});
            handler.postDelayed(this, 2000);
        }
    };

    private final Runnable allHealth = new Runnable() {
        @Override
        public void run() {
            advance();
            int heart = (int) Math.round(heartNow());
            int load = heart - 70;
            int low = 76 + load / 4 + noise.nextInt(4);
            int high = 117 + load / 2 + noise.nextInt(5);
            int oxygen = 96 + noise.nextInt(3);
            int breathing = 15 + load / 5 + noise.nextInt(3);
            frame(0x4b, new byte[]{(byte) heart, (byte) low, (byte) high, (byte) oxygen, (byte) breathing});
        }
    };

    private final Runnable streamTick = new Runnable() {
        @Override
        public void run() {
            if (!streaming || link == null) return;
            long due = (SystemClock.uptimeMillis() - streamStart) / PACKET_MS;
            if (due - packetsSent > 62) packetsSent = due - 62; // the bracelet's buffer holds two seconds
            while (packetsSent < due) {
                byte[] p = new byte[18];
                p[0] = 0x5A;
                p[1] = 0x58;
                p[2] = (byte) (sequence >> 8);
                p[3] = (byte) sequence;
                p[5] = 12;
                long n = packetsSent * 2;
                sample(n, p, 6);
                sample(n + 1, p, 12);
                sequence = (sequence + 1) & 0xffff;
                packetsSent++;
                link.notify(p);
                if (link == null || !streaming) return;
            }
            advance();
            handler.postDelayed(this, PACKET_MS);
        }
    };

    /** Sample n of the stream (16 ms apart) as X, Y, Z in g, encoded at 4096 per g. */
    private void sample(long n, byte[] out, int at) {
        double t = n / 62.5;
        double x, y, z;
        switch (motion) {
            case WALKING: {
                double w = 2 * Math.PI * 1.8 * t;
                x = 0.2 * Math.sin(w / 2) + noise.nextGaussian() * 0.04;
                y = 0.1 + 0.15 * Math.sin(w + 1) + noise.nextGaussian() * 0.04;
                z = 1.0 + 0.35 * Math.sin(w) + noise.nextGaussian() * 0.05;
                break;
            }
            case SEIZURE: {
                double w = 2 * Math.PI * (4.5 + 0.8 * Math.sin(t / 3)) * t;
                x = 1.8 * Math.sin(w) + noise.nextGaussian() * 0.2;
                y = 1.5 * Math.sin(w + 0.9) + noise.nextGaussian() * 0.2;
                z = 1.0 + 1.2 * Math.sin(w + 2.1) + noise.nextGaussian() * 0.2;
                break;
            }
            default:
                x = noise.nextGaussian() * 0.01;
                y = 0.05 + noise.nextGaussian() * 0.01;
                z = 0.99 + noise.nextGaussian() * 0.01;
        }
        double[] g = {x, y, z};
        for (int i = 0; i < 3; i++) {
            long v = Math.max(-32768, Math.min(32767, Math.round(g[i] * LSB_PER_G)));
            out[at + 2 * i] = (byte) (v >> 8);
            out[at + 2 * i + 1] = (byte) v;
        }
    }

    // ---- simulated body and history ----

    private double heartNow() {
        long now = deviceTime();
        double wave = 3 * Math.sin(now / 7000.0);
        switch (motion) {
            case WALKING:
                return 102 + wave;
            case SEIZURE:
                return 138 + 2 * wave;
            default:
                return (sleepStage(now) > 0 ? 56 : 71) + wave;
        }
    }

    private double tempNow() {
        double t = 36.4 + 0.1 * Math.sin(deviceTime() / 600000.0);
        if (motion == Motion.WALKING) t += 0.2;
        if (motion == Motion.SEIZURE) t += 0.5;
        return t;
    }

    private double cadence() {
        return motion == Motion.WALKING ? 1.8 : motion == Motion.SEIZURE ? 0.3 : 0;
    }

    /** Brings the record up to the bracelet's clock: the current slot accumulates, past slots close. */
    private void advance() {
        long now = deviceTime();
        if (last == 0) {
            slotStart = now - now % SLOT;
            for (long t = slotStart - HISTORY_DAYS * 86400000L; t < slotStart; t += SLOT) {
                slots.put(t, pastSlot(t));
            }
            last = now;
            return;
        }
        while (now > last) {
            long end = Math.min(now, slotStart + SLOT);
            double secs = (end - last) / 1000.0;
            if (powered) {
                slotSteps += secs * cadence();
                slotHeart += secs * heartNow();
                slotTemp += secs * tempNow();
                slotSecs += secs;
                battery = Math.max(1, battery - secs * (streaming ? 2.0 : 0.5) / 3600);
            }
            last = end;
            if (end == slotStart + SLOT) {
                boolean worn = slotSecs > 0;
                slots.put(slotStart, new int[]{(int) slotSteps,
                        worn ? (int) Math.round(slotHeart / slotSecs) : 255,
                        worn ? (int) Math.round(slotTemp / slotSecs * 10) : 0xffff,
                        worn && motion == Motion.QUIET ? sleepStage(slotStart) : 0});
                slotSteps = slotHeart = slotTemp = slotSecs = 0;
                slotStart = end;
            }
        }
    }

    /** A slot recorded before the emulation started, following an ordinary day. */
    private int[] pastSlot(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        Random r = new Random(seed ^ t);
        int stage = sleepStage(t);
        int steps;
        if (stage > 0 || hour < 7) steps = 0;
        else if (hour < 9) steps = 150 + r.nextInt(600);
        else if (hour < 19) steps = r.nextInt(10) < 3 ? 600 + r.nextInt(700) : r.nextInt(250);
        else steps = r.nextInt(300);
        int heart = stage > 0 ? 53 + r.nextInt(8) : 64 + steps / 20 + r.nextInt(8);
        int temp = stage > 0 ? 360 + r.nextInt(4) : 363 + r.nextInt(6);
        return new int[]{steps, heart, temp, stage};
    }

    /** Sleep stage of the night a time falls in: 0 awake, then light (1), deep (2), light again (3) in 90-minute cycles. */
    private int sleepStage(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour >= 10 && hour < 19) return 0;
        int m = (hour >= 19 ? hour - 19 : hour + 5) * 60 + c.get(Calendar.MINUTE);
        if (hour < 10) c.add(Calendar.DAY_OF_YEAR, -1);
        Random night = new Random(seed ^ (c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR)));
        int onset = 240 + night.nextInt(60);   // 23:00 - 24:00
        int wake = 690 + night.nextInt(60);    // 06:30 - 07:30
        if (m < onset || m >= wake) return 0;
        int phase = (m - onset) % 90;
        return phase < 30 ? 1 : phase < 60 ? 2 : 3;
    }

    private static int kindOf(int cmd) {
        switch (cmd) {
            case 0x32:
            case 0x35:
                return 0;
            case 0x39:
            case 0x34:
                return 1;
            case 0x49:
            case 0x43:
                return 2;
            default:
                return 3;
        }
    }

    /** Closed slots since the pointer, three records a frame, then an empty frame. Sleep only at night. */
    private void sendHistory(int cmd, int kind) {
        List<long[]> values = new ArrayList<>();
        for (Map.Entry<Long, int[]> e : slots.tailMap(pointers[kind]).entrySet()) {
            int hour = hourOf(e.getKey());
            if (kind == 1 && hour >= 10 && hour < 19) continue;
            values.add(new long[]{e.getKey() / 1000, e.getValue()[kind == 0 ? 0 : kind == 1 ? 3 : kind == 2 ? 1 : 2]});
        }
        if (kind == 1) values = sleepRecords(values);
        List<byte[]> records = new ArrayList<>();
        for (long[] r : values) {
            long sec = r[0];
            int v = (int) r[1];
            records.add(new byte[]{(byte) (sec >> 24), (byte) (sec >> 16), (byte) (sec >> 8), (byte) sec,
                    (byte) (v >> 8), (byte) v});
        }
        for (int i = 0; i < records.size(); i += 3) {
            int n = Math.min(3, records.size() - i);
            byte[] v = new byte[6 * n];
            for (int j = 0; j < n; j++) System.arraycopy(records.get(i + j), 0, v, 6 * j, 6);
            frame(cmd, v);
        }
        frame(cmd, new byte[0]);
    }

    /**
     * Night slots {second, stage} as the records the app reads sleep from: a span runs from one record to the next,
     * 0 to 1 and 2 to 3 light, 1 to 2 deep, 0 to 0 awake. Each run of one stage goes as its two ends (awake 0, 0;
     * light 1 as 0, 1; deep 1, 2; light 3 as 2, 3), an end the next run starts with sent once; where the two differ
     * the next run starts a second later. Ends in the day are not sent.
     */
    private static List<long[]> sleepRecords(List<long[]> nightSlots) {
        List<long[]> out = new ArrayList<>();
        for (int i = 0; i < nightSlots.size(); i++) {
            long start = nightSlots.get(i)[0];
            long stage = nightSlots.get(i)[1];
            while (i + 1 < nightSlots.size() && nightSlots.get(i + 1)[1] == stage
                    && nightSlots.get(i + 1)[0] == nightSlots.get(i)[0] + SLOT / 1000) i++;
            long end = nightSlots.get(i)[0] + SLOT / 1000;
            long[] last = out.isEmpty() ? null : out.get(out.size() - 1);
            if (last == null || last[0] != start) out.add(new long[]{start, Math.max(0, stage - 1)});
            else if (last[1] != Math.max(0, stage - 1)) out.add(new long[]{start + 1, Math.max(0, stage - 1)});
            int hour = hourOf(end * 1000);
            if (hour < 10 || hour >= 19) out.add(new long[]{end, stage});
        }
        return out;
    }

    private static int hourOf(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /** {yy, MM, dd, HH[, mm, ss]} in local time as epoch ms. */
    private static long localTime(byte[] v, boolean withSeconds) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + (v[0] & 0xff), (v[1] & 0xff) - 1, v[2] & 0xff, v[3] & 0xff,
                withSeconds ? v[4] & 0xff : 0, withSeconds ? v[5] & 0xff : 0);
        return c.getTimeInMillis();
    }

    private static int bcd(int n) {
        return ((n / 1000 % 10) << 12) | ((n / 100 % 10) << 8) | ((n / 10 % 10) << 4) | (n % 10);
    }

    // ---- sending ----

    private void frame(int cmd, byte[] v) {
        byte[] p = new byte[v.length + 4];
        p[0] = (byte) 0xAB;
        p[1] = (byte) cmd;
        p[2] = (byte) v.length;
        System.arraycopy(v, 0, p, 3, v.length);
        int sum = 0;
        for (int i = 0; i < p.length - 1; i++) sum += p[i] & 0xff;
        p[p.length - 1] = (byte) sum;
        send(p);
    }

    private void raw(int code, int a, int b, byte[] v) {
        byte[] p = new byte[6 + v.length];
        p[0] = 0x5A;
        p[1] = (byte) code;
        p[2] = (byte) (a >> 8);
        p[3] = (byte) a;
        p[4] = (byte) (b >> 8);
        p[5] = (byte) b;
        System.arraycopy(v, 0, p, 6, v.length);
        send(p);
    }

    private void send(final byte[] p) {
        final Link l = link;
        if (l == null || !loggedIn && (p[1] & 0xff) != 0x24) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (link == l) l.notify(p);
            }
        }, LATENCY);
    }
}
