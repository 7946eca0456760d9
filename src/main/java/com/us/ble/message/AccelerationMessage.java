/*
 * Decodes BLE notifications of one message type and pushes the decoded values to the BLEDevice
 * passed to the constructor. handleMessage picks a subtype from the low nibble of byte 1.
 * Euler-angle, raw-acceleration and heart-rate-peak packets are unpacked from fixed byte offsets,
 * while raw heart-rate and peak-pointer packets are forwarded whole. Each call stands alone;
 * nothing carries decoded data from one packet to the next.
 */
package com.us.ble.message;

import android.util.Log;

import com.us.Utils.Utils;
import com.us.Utils.UtilsTools;
import com.us.ble.central.BLEDevice;
import com.us.ble.central.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class AccelerationMessage extends MessageHandler {
    public static String TAG = "AccelerationMessage";
    public static final byte TYPE = 0x7;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Subtype codes, matched against the low nibble of message[1] rather than the whole byte.
     */
    public static final byte DEVICE_RAWACCELERATION = 0x2;
    public static final byte DEVICE_RAWHEARTRATE = 0x4;
    public static final byte DEVICE_SENSITIVITY_SET = 0x6;
    public static final byte HISTORICAL_HEART_RATE_PEAK_DATA = 0x7;
    public static final byte REQUEST_MOVE_HISTORICAL_HEART_RATE_PEAK_DATA_POINTER = 0x8;
    private ArrayList<Long> sleepTimes = new ArrayList<Long>();

    public AccelerationMessage(BLEDevice mBluetoothLeService) {
        super(mBluetoothLeService);
        sleepTimes.ensureCapacity(600);
    }

    @Override
    public void handleMessage(byte[] message) {
        // The high nibble is dropped, so 0x06 and 0x76 both select the Euler-angle case; a subtype
        // with no matching case is ignored.
        int handletype_p = (message[1] & 0xf);
        switch (handletype_p) {
            case DEVICE_SENSITIVITY_SET:
                Log.i(TAG, "欧拉角数据返回:" + message[4]);
                // Sign bits for the 15 Euler angle values, taken from bytes 2 and 3
                int temp1 = (message[2] & 0x80) >> 7 & 0xf;
                int temp2 = (message[2] & 0x40) >> 6 & 0xf;
                int temp3 = (message[2] & 0x20) >> 5 & 0xf;
                int temp4 = (message[2] & 0x10) >> 4 & 0xf;
                int temp5 = (message[2] & 0x08) >> 3 & 0xf;
                int temp6 = (message[2] & 0x04) >> 2 & 0xf;
                int temp7 = (message[2] & 0x02) >> 1 & 0xf;
                // Bit 0 needs no shift; message[3] bit 0 is never read, giving 15 flags for 15
                // values.
                int temp8 = message[2] & (0x01) & 0xf;

                int temp9 = (message[3] & 0x80) >> 7 & 0xf;
                int temp10 = (message[3] & 0x40) >> 6 & 0xf;
                int temp11 = (message[3] & 0x20) >> 5 & 0xf;
                int temp12 = (message[3] & 0x10) >> 4 & 0xf;
                int temp13 = (message[3] & 0x08) >> 3 & 0xf;
                int temp14 = (message[3] & 0x04) >> 2 & 0xf;
                int temp15 = (message[3] & 0x02) >> 1 & 0xf;

                int[] tempbyte = {temp1, temp2, temp3, temp4, temp5, temp6, temp7, temp8, temp9, temp10, temp11, temp12, temp13, temp14, temp15};

                byte[] temb = new byte[3 * 5];
                // The packet must hold at least 19 bytes, or arraycopy throws and nothing is sent.
                System.arraycopy(message, 4, temb, 0, temb.length);
                int[] inb = new int[temb.length];

                for (int i = 0; i < temb.length; i++) {
                    inb[i] = Utils.bytetoint(temb[i]);
                }
                for (int i = 0; i < tempbyte.length; i++) {
                    // Flag i pairs with byte i, so the top bit of message[2] governs message[4]
                    // and bit 1 of message[3] governs message[18].
                    if (tempbyte[i] == 1) {
                        inb[i] = inb[i] * (-1);
                    }
                }
                System.out.println("temp1:" + temp1 + ",temp2:" + temp2 + ",temp3:" + temp3 + ",temp4：" + temp4 + ",temp5:" + temp5 + ",temp6:" + temp6 + ",temp7:" + temp7 + ",temp8：" + temp8);
                System.out.println("temp9:" + temp9 + ",temp10:" + temp10 + ",temp11:" + temp11 + ",temp12：" + temp12 + ",temp13:" + temp13 + ",temp14:" + temp14 + ",temp15:" + temp15 + "");
                int[] mpbyte = new int[3];
                // Group i takes inb[3i..3i+2] as pitch, yaw and row, so group 2 uses
                // message[10..12].
                for (int i = 0; i < 5; i++) {
                    System.arraycopy(inb, i * 3, mpbyte, 0, mpbyte.length);
                    mBLEDevice.sendRawEulerangles(i, mpbyte[0], mpbyte[1], mpbyte[2]);
                    L.i("DYK", i + "组pitch:" + mpbyte[0] + ",yaw:" + mpbyte[1] + ",row:" + mpbyte[2]);
                }
                break;
            case DEVICE_RAWHEARTRATE:
                Log.i(TAG, "心率裸数据返回:" + Arrays.toString(message));
                mBLEDevice.sendRawHearRate(message);
                break;
            case DEVICE_RAWACCELERATION:
                Log.i(TAG, "加速度裸数据返回:" + Arrays.toString(message));
                byte[] TempData = new byte[3 * 6];
                // Needs at least 20 bytes: three 6-byte samples starting at byte 2.
                System.arraycopy(message, 2, TempData, 0, TempData.length);
                for (int i = 0; i < 3; i++) {
                    byte[] by = new byte[6];
                    System.arraycopy(TempData, i * 6, by, 0, by.length);
                    // Each 6-byte sample is passed to testtoint once per axis, and elements 0 to 2
                    // are used in that order.
                    mBLEDevice.sendRawAcceleration(Utils.testtoint(by)[0], Utils.testtoint(by)[1], Utils.testtoint(by)[2]);
                }


                break;
            case REQUEST_MOVE_HISTORICAL_HEART_RATE_PEAK_DATA_POINTER: // 溢出数据指针返回
                L.i(TAG, "请求挪动历史心率波峰数据指针 " + Arrays.toString(UtilsTools.byteTo16String(message)));
                mBLEDevice.sendRawHearRatePeakPointer(message);
                break;
            case HISTORICAL_HEART_RATE_PEAK_DATA:
                Log.i(TAG, "历史心率波峰数据返回" + Arrays.toString(message));
                byte[] temp_data = new byte[15];
                System.arraycopy(message, 2, temp_data, 0, temp_data.length);
                long[] heartratepeakTime = new long[3];
                // Three bit-packed timestamps of 5 bytes each, starting at byte 4
                for (int i = 0; i < 3; i++) {
                    // Each stamp packs year offset (4 bits), month (4), day (5), hour (5), minute
                    // (6), second (6) and a 10-bit count of 5 ms units. For bytes 25 7A 5E B0 2C,
                    // the year nibble is 2 (2018) and the month 5. 0x7A gives day 15, plus the
                    // hour's high bits 010. 0x5E adds hour low bits 01 (hour 9) and minute 30.
                    // 0xB0 gives second 44. 0x2C gives 44 units, or 220 ms.
                    int year = ((message[4+5*i]&0xff)>>4 & 0xf) + 2016;
                    int month = (message[4+5*i]&0xf) & 0xf;
                    int day = ((message[5+5*i]&0xf8) >> 3 & 0x1f);
                    int hour = ((message[5+5*i]&0x07) << 2 | ((message[6+5*i]&0xc0) >>6 & 0x03)) ;
                    int minute = (message[6+5*i]&0x3f);
                    int second = (message[7+5*i]&0xff)>>2;
                    int millisecond = ((message[7+5*i]&0x03)<<(8))|message[8+5*i]&0xff;

                    L.i(TAG, year + "年  " + month + " 月 " + day
                            + " 日 " + hour + " 时  " + minute + " 分  " + second + " 秒 " + millisecond*5 + " 毫秒 " );
                    // The result for the example is "2018-5-15 9:30:44:220", with no zero padding.
                    String times = year + "-" + month + "-" + day + " " + hour + ":"
                            + minute + ":" + second + ":" + (millisecond*5);
                    try {
                        // The parsed Date is not stored, and a ParseException is only printed, so
                        // the string below is sent either way.
                        sdf.parse(times);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if(month==0)heartratepeakTime[i]=0;
                    // The peak time reaches the device as text, once per stamp, three times per
                    // packet.
                    mBLEDevice.sendRawHearRatePeak(times);
                }
                break;
        }
    }

}
