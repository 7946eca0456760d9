package cn.com.veltara.bracelet.home;

import static org.junit.Assert.assertEquals;

import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.home.measure.model.DBModel;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The step fragments' period rules: day total, week = 7-day average, month = average per day of the month, km and kcal from the day's figure. */
@RunWith(RobolectricTestRunner.class)
public class PeriodSumsTest extends HomeTestBase {

    private static long at(int daysBack, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static void steps(long time, int count) {
        DBModel m = new DBModel();
        m.setId("s" + time);
        m.setTimeInMillis(time);
        m.setStepCount(count);
        DBUtil.saveStepDb(m);
    }

    @Test
    public void dayWeekAndMonthFiguresComeFromTheirWindows() {
        long now = System.currentTimeMillis();
        steps(at(0, 1), 1000);
        steps(at(0, 1) + 15 * 60000L, 2500);
        // the day before, in or out of this week and month depending on today
        steps(at(1, 12), 7000);
        steps(at(40, 12), 9000); // never in this month or week

        Person p = home().tap("home_mode_steps");
        assertEquals("3500", description(p, "steps_circle"));

        p.tap("step_week");
        long week = DBUtil.getWeekStepCount(now);
        Calendar c = Calendar.getInstance();
        boolean yesterdayThisWeek = c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY;
        assertEquals(yesterdayThisWeek ? 10500 : 3500, week);
        assertEquals(String.valueOf((int) (week / 7)), description(p, "steps_circle"));

        p.tap("step_month");
        long month = DBUtil.getMonthStepCount(now);
        assertEquals(c.get(Calendar.DAY_OF_MONTH) > 1 ? 10500 : 3500, month);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(String.valueOf((int) ((float) month / days)), description(p, "steps_circle"));
        float km = (float) ((int) ((float) month / days) * 0.75 * 0.001); // from the daily average
        assertEquals(String.valueOf(Float.valueOf(String.format("%.2f", km))), description(p, "mileage_circle"));
    }
}
