/*
 * Holds the BLE service and characteristic UUID strings used to reach the bracelet: one service
 * with send and receive characteristics, a data service with order, heart, triaxial and event
 * characteristics, and the standard Device Information and Battery services. The lowercase ones
 * are 16-bit Bluetooth IDs written in the standard base UUID form.
 */
package cn.com.veltara.bracelet.common.bluetooth;

public class UUIDUtils {

    /**
     * SEND_UUID and RECEIVED_UUID match this string except for the first group.
     */
    public final static String SERVICE_UUID = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";

    public final static String SEND_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";

    public final static String RECEIVED_UUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";

    /**
     * The four CHAR_ constants below use the neighbouring 16-bit IDs fe01 to fe04 in the same base
     * form.
     */
    public final static String DATA_SERVICE_UUID = "0000fe00-0000-1000-8000-00805f9b34fb";

    public final static String CHAR_TRIAXIAL_DATA_UUID = "0000fe03-0000-1000-8000-00805f9b34fb";

    public final static String CHAR_ORDER_UUID = "0000fe01-0000-1000-8000-00805f9b34fb";

    public final static String CHAR_HEART_DATA_UUID = "0000fe02-0000-1000-8000-00805f9b34fb";

    public final static String CHAR_EVENT_DATA_UUID = "0000fe04-0000-1000-8000-00805f9b34fb";

    public final static String DEVICE_INFO_SERVICE_UUID = "0000180a-0000-1000-8000-00805f9b34fb";

    public final static String MODEL_NUMBER_CHARACTER_UUID = "00002a24-0000-1000-8000-00805f9b34fb";

    public final static String SOFTWARE_REVISION_CHARACTER_UUID = "00002a28-0000-1000-8000-00805f9b34fb";

    public final static String FIRMWARE_REVISION_CHARACTER_UUID = "00002a26-0000-1000-8000-00805f9b34fb";

    public final static String HARDWARE_REVISION_CHARACTER_UUID = "00002a27-0000-1000-8000-00805f9b34fb";

    /**
     * This is the standard Battery service; its standard level characteristic holds one value from
     * 0 to 100 percent.
     */
    public final static String BATTERY_SERVICE_UUID = "0000180f-0000-1000-8000-00805f9b34fb";

    public final static String BATTERY_CHARACTER_UUID = "00002a19-0000-1000-8000-00805f9b34fb";

}
