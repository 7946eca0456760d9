package cn.com.veltara.bracelet.community;

import cn.com.veltara.bracelet.common.helper.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * Parses a time text written by DateUtil.getEventTime ("yyyy-MM-dd HH:mm:ss", device time
     * zone) and returns it in seconds, the unit EventBean.timestamp and getEventTime use. Text in
     * any other form gives 0.
     */
    public static long eventTimeToSeconds(String timeText) {
        try {
            return new SimpleDateFormat(DateUtil.EVENT_TIME_PATTERN, Locale.getDefault()).parse(timeText).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
