package cn.com.veltara.bracelet.common.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化的帮助类。
 *
 * All texts are in the device's time zone. community.TimeUtils.eventTimeToSeconds parses the text
 * getEventTime writes, so the two patterns must stay the same.
 */
public class DateUtil {

    public static final String EVENT_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * No "-" in it: the dose screens join two days as "begin-end" and split that text on "-".
     */
    private static final String DAY_PATTERN = "yyyy.MM.dd";
    private static final String FILE_TIME_PATTERN = "yyyyMMddHHmmss";

    /**
     * Event time text, e.g. "2019-05-06 13:04:05". seconds is in seconds, not milliseconds.
     */
    public static String getEventTime(long seconds) {
        return new SimpleDateFormat(EVENT_TIME_PATTERN, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * Day text, e.g. "1990.01.31". timeInMillis is in milliseconds.
     */
    public static String getBirthdayByTimestamp(long timeInMillis) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * Inverse of getBirthdayByTimestamp: local midnight of the day, in milliseconds. Text that is
     * not a "yyyy.MM.dd" date gives 0.
     */
    public static long getTimeLong(String dayText) {
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(dayText).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Date and time without separators, e.g. "20190506130405", usable in a file name.
     * timeInMillis is in milliseconds.
     */
    public static String getDateTime(long timeInMillis) {
        return new SimpleDateFormat(FILE_TIME_PATTERN, Locale.getDefault()).format(new Date(timeInMillis));
    }
}
