package cn.com.veltara.bracelet.common.helper;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图表日/周/月计算的帮助类。
 *
 * All values are in the device's time zone. A week runs Monday (1) to Sunday (7): DBUtil takes
 * the week of t as [t - (getDayOfWeek(t) - 1) days, +7 days), and the week chart puts day d at
 * x = d. The label lists are ordered oldest first; the last label is the current day, week or
 * month, so label i lies (size - 1 - i) days, weeks or months back from now.
 */
public class DateUtils {

    /** Days offered on the day timeline. */
    public static final int DAY_COUNT = 365;
    /** Weeks offered on the week timeline. */
    public static final int WEEK_COUNT = 52;
    /** Months offered on the month timeline. */
    public static final int MONTH_COUNT = 12;

    private static Calendar calendar(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    /**
     * Local midnight that starts the day of date, in milliseconds.
     */
    public static long getStartTimeStampOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Day of the week of timeInMillis: 1 = Monday ... 7 = Sunday. context is not used.
     */
    public static int getDayOfWeek(Context context, long timeInMillis) {
        int day = calendar(timeInMillis).get(Calendar.DAY_OF_WEEK); // Sunday = 1 ... Saturday = 7
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /**
     * Day of the month of timeInMillis, from 1. context is not used.
     */
    public static int getDayOfMonth(Context context, long timeInMillis) {
        return calendar(timeInMillis).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of days in the month of timeInMillis (28 to 31).
     */
    public static int getDayCountForMonth(long timeInMillis) {
        return calendar(timeInMillis).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Quarter-hour slot of the day: 0 for 00:00-00:14 up to 95 for 23:45-23:59. The day chart has
     * 96 slots and draws slot 0 (the midnight that ends a day window) at x = 96.
     */
    public static int getQuarterHourSlot(long timeInMillis) {
        Calendar calendar = calendar(timeInMillis);
        return calendar.get(Calendar.HOUR_OF_DAY) * 4 + calendar.get(Calendar.MINUTE) / 15;
    }

    /**
     * Day text "yyyy-MM-dd"; two times fall on the same day when their texts are equal.
     */
    public static String getDateFromLong(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * Hour of the day, 0 to 23.
     */
    public static int getHour(long timeInMillis) {
        return calendar(timeInMillis).get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Day labels "MM-dd", DAY_COUNT of them, ending with today. context is not used.
     */
    public static List<String> getDayTimeData(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        ArrayList<String> labels = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -(DAY_COUNT - 1));
        for (int i = 0; i < DAY_COUNT; i++) {
            labels.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }

    /**
     * Week labels "MM-dd~MM-dd" (Monday to Sunday), WEEK_COUNT of them, ending with this week.
     * context is not used.
     */
    public static List<String> getWeekTimeData(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        ArrayList<String> labels = new ArrayList<>();
        Calendar monday = Calendar.getInstance();
        monday.add(Calendar.DAY_OF_MONTH, -(getDayOfWeek(context, monday.getTimeInMillis()) - 1));
        monday.add(Calendar.WEEK_OF_YEAR, -(WEEK_COUNT - 1));
        for (int i = 0; i < WEEK_COUNT; i++) {
            Calendar sunday = (Calendar) monday.clone();
            sunday.add(Calendar.DAY_OF_MONTH, 6);
            labels.add(format.format(monday.getTime()) + "~" + format.format(sunday.getTime()));
            monday.add(Calendar.WEEK_OF_YEAR, 1);
        }
        return labels;
    }

    /**
     * Month labels "yyyy-MM", MONTH_COUNT of them, ending with this month. context is not used.
     */
    public static List<String> getMonthTimeData(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        ArrayList<String> labels = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -(MONTH_COUNT - 1));
        for (int i = 0; i < MONTH_COUNT; i++) {
            labels.add(format.format(calendar.getTime()));
            calendar.add(Calendar.MONTH, 1);
        }
        return labels;
    }
}
