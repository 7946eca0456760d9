package cn.com.veltara.bracelet.home.measure.model;

/**
 * 功能：手环指令
 * <p>
 * OPEN / CLOSE are payloads for NewBTHelper.write(len, cmd, payload), which the SDK frames. The other
 * arrays are complete packets for writeNoHead: {0x5A, code, sub, payload length, payload...}. The
 * bracelet answers a packet with the same code (0x56 versions, 0x50 events, 0x51 events cleared,
 * 0x57 sensitivity, 0x58 triaxial data).
 */
public class CommandUtil {
    public static final byte[] OPEN = {0x01};
    public static final byte[] CLOSE = {0x00};

    /** Login payload for cmd 0x24: mode 1 is the super login that any bound phone may use. */
    public static final byte[] SUPER_BOUND_LOGIN = {0x01, 0x00, 0x00, 0x00};

    /** Hardware and firmware version (both in one answer). */
    public static final byte[] GET_FIRMWARE_REVISION = {0x5A, 0x56, 0x00, 0x00};

    /** Stored seizure events. */
    public static final byte[] GET_EVENT_DATA = {0x5A, 0x50, 0x00, 0x00};
    public static final byte[] CLEAR_EVENT_DATA = {0x5A, 0x51, 0x00, 0x00};

    /** Starts the bracelet's alarm; it reports the event when the alarm ends. */
    public static final byte[] START_EVENT = {0x5A, 0x52, 0x00, 0x00};

    /** Triaxial stream: start, clear the buffer and sequence number, stop. */
    public static final byte[] GET_XYZ_DATA = {0x5A, 0x58, 0x01, 0x00};
    public static final byte[] CLEAR_XYZ_DATA = {0x5A, 0x58, 0x02, 0x00};
    public static final byte[] CLOSE_XYZ_DATA = {0x5A, 0x58, 0x00, 0x00};

    /** Sets the seizure sensitivity (sample count); answered with 0x57 and the value kept. */
    public static byte[] setEventNumber(byte number) {
        return new byte[]{0x5A, 0x57, 0x00, 0x01, number};
    }
}
