/*
 * Holds the bracelet order strings as hex text, with the reply strings they are matched against.
 * They cover clearing data, motion data sync, time sync, starting and stopping the triaxial
 * stream, light flashing, and the event report. Every member is a static final String; the class
 * has no logic.
 */
package cn.com.veltara.bracelet.common.bluetooth;

/**
 * 蓝牙指令集合
 */

public class BTOrderUtils {


    /**
     * 清除数据指令
     */
    public static final String ORDER_CLEAR_DATA = "7F31";

    /**
     * 清除数据回应
     */
    public static final String RESPONSE_CLEAR_DATA = "7F317F";


    /**
     * 基础运动数据指令
     */
    public final static String ORDER_SYNC_DATA = "7F29";
    /**
     * Has the same value as ORDER_SYNC_DATA, so a string comparison cannot tell the two orders
     * apart.
     */
    public final static String ORDER_SYNC_PART_DATA = "7F29";

    /**
     * 基础运动数据回应
     */
    public final static String RESPONSE_SYNC_DATA = "7F297F";
    /**
     * Has the same value as RESPONSE_SYNC_DATA, so the full and partial sync replies look alike.
     */
    public final static String RESPONSE_SYNC_PART_DATA = "7F297F";


    /**
     * 时间同步指令回应
     */
    public final static String ORDER_SYNC_TIME = "7F27";
    /**
     * Equals ORDER_SYNC_TIME. In every other order and reply pair here, the reply is longer than
     * its order.
     */
    public final static String RESPONSE_SYNC_TIME = "7F27";


    /**
     * 心率数据回应
     */
    public static final String RESPONSE_HEART_DATA_START = "";
    public static final String RESPONSE_HEART_DATA_STOP = "";

    /**
     * 三轴数据指令
     */
    public static final String ORDER_TRIAXIAL_DATA_START = "7F17";                      // 主动开启三轴数据
    public static final String RESPONS_TRIAXIAL_DATA_START = "7F177F";

    public static final String ORDER_TRIAXIAL_DATA_STOP = "7F19";                      // 关闭三轴数据
    public static final String RESPONSE_TRIAXIAL_DATA_STOP = "7F197F";

    /**
     * 闪灯指令
     */
    public static final String ORDER_START_FLICKER = "7F210100";                      // 开启闪灯
    public static final String RESPONSE_ORDER_START_FLICKER = "7F2101007F";

    public static final String ORDER_START_FLICKER_6 = "7F210006";                      // 直接关闭闪灯
    public static final String RESPONSE_ORDER_START_FLICKER_6 = "7F2100067F";

    /**
     * Unlike the two flash start orders, this has no reply constant in this class.
     */
    public static final String ORDER_STOP_FLICKER = "7F23";                      // 停止闪灯
    /**
     * 设备事件触发上报
     */
    public static final String RESPONSE_HAVE_EVENT = "7F07060504030201";


}
