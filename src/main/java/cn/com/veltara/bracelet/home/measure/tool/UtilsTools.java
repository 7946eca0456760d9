package cn.com.veltara.bracelet.home.measure.tool;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 功能：手环指令参数与版本号转换
 */
public class UtilsTools {

    /**
     * Payload of the time-sync command 0x01: local {year - 2000, month, day, hour, minute, second}.
     */
    public static byte[] nowTimeToBytes() {
        Calendar c = Calendar.getInstance();
        return new byte[]{(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    /**
     * Payload of the history-pointer commands (0x32, 0x39, 0x49, 0x4a): records from this local hour on.
     * month is 1-based.
     */
    public static byte[] record_date(int year, int month, int day, int hour) {
        return new byte[]{(byte) (year - 2000), (byte) month, (byte) day, (byte) hour};
    }

    /**
     * Display form of a version as the bracelet reports it in 4 hex digits, e.g. "0105" gives "V1.0.5"
     * (major byte, then one digit each for minor and patch).
     */
    public static String getVersion(String hex) {
        return format(Integer.parseInt(hex, 16));
    }

    /**
     * Display form of the server's version, which is the same number in decimal (as checkVersion sends
     * it): "261" gives "V1.0.5".
     */
    public static String getVersions(String version) {
        return format(Integer.parseInt(version.trim()));
    }

    private static String format(int v) {
        return "V" + (v >> 8) + "." + ((v >> 4) & 0xf) + "." + (v & 0xf);
    }

    /**
     * The received times that are not stored yet, in received order.
     */
    public static ArrayList<Long> getDiffTime(ArrayList<Long> received, ArrayList<Long> stored) {
        ArrayList<Long> diff = new ArrayList<>();
        for (Long time : received) {
            if (!stored.contains(time)) diff.add(time);
        }
        return diff;
    }

    /** Big-endian four bytes. */
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** The low byte. */
    public static byte int2OneByte(int value) {
        return (byte) (value & 0xff);
    }
}
