/*
 * Opens each history screen from the Home tab, using connected() or home() from HomeTestBase,
 * waits in fake time for the bracelet sync, and checks the figures shown. Expected values are
 * recomputed with DBUtil's own day, week and month queries over the synced store, so the screen is
 * checked against the stored data and not against fixed numbers. previousPeriod moves the timeline
 * one step back so a test can compare the previous day with the store. Some tests save records and
 * a last-sync time before opening a screen, so they control exactly what the week and month views
 * show.
 */
package cn.com.veltara.bracelet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtils;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.home.measure.model.HeartModel;
import cn.com.veltara.bracelet.home.measure.model.SleepModel;
import cn.com.veltara.bracelet.me.personinfo.model.User;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.us.ble.emu.EmulatedBracelet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each history screen, opened from the Home tab, syncs the bracelet's history into the store and shows its figures. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest extends HomeTestBase {
    /**
     * One day in milliseconds, used to query the day before now.
     */
    private static final long DAY = 86400000L;

    /** Taps the label one place left of the selected one on the screen's timeline. */
    static void previousPeriod(Person p) {
        View timeline = p.find("timeline");
        // A fifth of the screen width to the left of the timeline's centre; for a 1080 px wide
        // timeline on a 1080 px screen, x = 540 - 216 = 324.
        float x = timeline.getWidth() / 2f - timeline.getResources().getDisplayMetrics().widthPixels / 5f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap on the timeline.
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        p.settle();
    }

    @Test
    public void stepsSyncAndTheDayShowsItsTotalDistanceAndCalories() {
        Person p = connected();
        User user = DBUtil.getUser(); // the person's weight, as the profile keeps it
        user.setWeight(60);
        DBUtil.saveUser(user);
        p.tap("home_mode_steps").waitMs(5000);
        long now = System.currentTimeMillis();
        // A positive last-sync time shows the step sync ran during the 5 s wait.
        assertTrue(SPUtil.getLong(App.getInstance(), "lastSyncdataTime", 0L) > 0);
        int today = DBUtil.getDayCountStep(now);
        assertEquals(String.valueOf(today), description(p, "steps_circle"));
        // For example, 10000 steps give 10000 × 0.75 × 0.001 = 7.5 km.
        assertEquals(shown((float) (today * 0.75 * 0.001)), description(p, "mileage_circle")); // 0.75 m a step

        previousPeriod(p);
        int yesterday = DBUtil.getDayCountStep(now - DAY);
        assertTrue("the bracelet walked yesterday", yesterday > 0);
        assertEquals(String.valueOf(yesterday), description(p, "steps_circle"));
        float km = (float) (yesterday * 0.75 * 0.001);
        // For example, 60 kg over 7.5 km gives 60 × 7.5 × 1.036 = 466.2.
        assertEquals(shown(60 * km * 1.036), description(p, "calorie_circle")); // kg x km x 1.036
    }

    /** A figure as the circles show it: two places, then as a float. */
    private static String shown(double v) {
        // Rounds to two places and then parses to Float, so 7.50 is shown as "7.5" just as
        // Float.toString writes it.
        return String.valueOf(Float.valueOf(String.format("%.2f", v)));
    }

    @Test
    public void theStepGoalIsPickedAndKept() {
        Person p = home().tap("home_mode_steps");
        p.row("step_list", 0);
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findPicker(dialog).setValue(99); // (99 + 1) x 100 steps
        p.tap("完成");
        // The chosen goal shows in the list and is stored under StepTarget.
        assertTrue(p.sees("10000步"));
        assertEquals(10000, SPUtil.getInt(App.getInstance(), "StepTarget", 0));
        // Leaving and reopening the steps screen checks that the goal was kept.
        p.back().tap("home_mode_steps");
        assertTrue(p.sees("10000"));
    }

    /**
     * Depth-first search through the view tree for the first NumberPicker, returning null if there
     * is none.
     */
    private static NumberPicker findPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker r = findPicker(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void heartSyncsAndShowsTheDayAndWeekFigures() throws Exception {
        Person p = connected();
        long now = System.currentTimeMillis();
        Field f = EmulatedBracelet.class.getDeclaredField("slots"); // what the bracelet holds: slot start -> {steps, heart, ...}
        f.setAccessible(true);
        // The private map is read by reflection; the cast is unchecked.
        TreeMap<Long, int[]> held = (TreeMap<Long, int[]>) f.get(bracelet);
        // a sync earlier today stored the day's first two slots (its day starts at 00:30)
        for (long t : new ArrayList<>(held.tailMap(DateUtils.getStartTimeStampOfDay(new Date(now)) + 1800000L).keySet()).subList(0, 2)) {
            // The pre-stored rows carry the bracelet's own values for those slots, so the per-slot
            // check below also holds for them.
            HeartModel m = new HeartModel();
            m.setId("earlier" + t);
            m.setTimeInMillis(t);
            m.setHeartCount(held.get(t)[1]);
            DBUtil.saveHeartDb(m);
        }
        p.tap("home_mode_heart").waitMs(5000);
        // More than the two pre-stored rows means the sync added the rest of the day.
        assertTrue(DBUtil.getDayHeart(now).size() > 2);
        for (HeartModel m : DBUtil.getDayHeart(now)) { // each slot keeps the bracelet's value for its own time
            assertEquals(String.valueOf(m.getTimeInMillis()), held.get(m.getTimeInMillis())[1], m.getHeartCount());
        }
        List<String> cards = rows(p, "heart_grid");
        // The cards show the integer part of each figure, so the expected text casts with (int),
        // for example 72.6 gives 72.
        assertEquals((int) DBUtil.getDayAverageHeart(now) + " 次/分 平均心率", cards.get(0));
        assertEquals((int) DBUtil.getDayMaxHeart(now) + " 次/分 最高心率", cards.get(1));
        assertEquals((int) DBUtil.getDayLowHeart(now) + " 次/分 最低心率", cards.get(2));
        previousPeriod(p);
        assertEquals((int) DBUtil.getDayMaxHeart(now - DAY) + " 次/分 最高心率", rows(p, "heart_grid").get(1));
        p.tap("heart_week");
        assertEquals((int) DBUtil.getWeekMaxHeart(now) + " 次/分 最高心率", rows(p, "heart_grid").get(1));
        p.tap("测量");
        assertEquals("HeartRateActivity", p.current().getClass().getSimpleName());
    }

    @Test
    public void temperatureSyncsAndShowsTheDayFigures() {
        Person p = connected().tap("home_mode_tempera").waitMs(5000);
        long now = System.currentTimeMillis();
        assertTrue(DBUtil.getDayTemp(now).size() > 0);
        List<String> cards = rows(p, "temperature_grid");
        // The card has a unit after the number, so only its start is compared with the stored max.
        assertTrue(cards.get(1), cards.get(1).startsWith(String.valueOf(DBUtil.getDayMaxTemp(now))));
        assertTrue(cards.get(2), cards.get(2).startsWith(String.valueOf(DBUtil.getDayLowTemp(now))));
        p.tap("tem_month");
        assertTrue(rows(p, "temperature_grid").get(1).startsWith(String.valueOf(DBUtil.getMonthMaxTemp(now))));
    }

    @Test
    public void sleepSyncsAndShowsLastNight() {
        Person p = connected().tap("home_mode_sleep").waitMs(5000);
        long now = System.currentTimeMillis();
        assertTrue(SPUtil.getLong(App.getInstance(), "lastSyncdataTimeSleep", 0L) > 0);
        assertTrue(DBUtil.getDaySleep(now).size() > 0);
        List<String> cards = rows(p, "sleep_grid");
        // total = deep + light, in hours and minutes
        int total = minutes(cards.get(0)), deep = minutes(cards.get(1)), light = minutes(cards.get(2));
        // The first card must be positive and equal the sum of the deep and light cards.
        assertTrue(cards.toString(), total > 0 && total == deep + light);
        previousPeriod(p); // a whole night: the bracelet sleeps 6.5 to 8.5 hours
        int night = minutes(rows(p, "sleep_grid").get(0));
        // Between 360 and 540 minutes, a range that holds the 6.5 to 8.5 hours the bracelet
        // sleeps.
        assertTrue(night + " min", night > 6 * 60 && night < 9 * 60);
        p.tap("sleep_week");
        assertTrue(rows(p, "sleep_grid").get(0).endsWith("平均睡眠时长"));
        assertTrue(rows(p, "sleep_grid").toString(), minutes(rows(p, "sleep_grid").get(0)) > 3 * 60); // a night's average
    }

    @Test
    public void aWeekAndMonthHoldingOneAwakeRecordShowNoSleep() {
        Person p = connected();
        // an earlier sync just now stored the week's only record: awake (count 0) early this morning
        SleepModel awake = new SleepModel();
        awake.setId("awake");
        awake.setTimeInMillis(DateUtils.getStartTimeStampOfDay(new Date()) + 6 * 3600000L);
        awake.setSleepCount(0);
        DBUtil.saveSleepDb(awake);
        // Sets the last sleep sync to now, to go with the record that earlier sync is meant to
        // have stored.
        SPUtil.putLong(App.getInstance(), "lastSyncdataTimeSleep", System.currentTimeMillis());
        p.tap("home_mode_sleep").waitMs(3000).tap("sleep_week");
        // A record with count 0 adds no sleep, so the week shows 0 minutes, and so does the month.
        assertEquals(0, minutes(rows(p, "sleep_grid").get(0)));
        p.tap("sleep_month");
        assertEquals(0, minutes(rows(p, "sleep_grid").get(0)));
    }

    @Test
    public void aWeekWithSleepOnlyOnSaturdayColoursEachPieceByItsSleepType() {
        Person p = connected();
        // falling asleep at 01:00 on Saturday, deep sleep from 01:30, awake again at 02:00
        long saturday = DateUtils.getStartTimeStampOfDay(new Date()) + (6 - DateUtils.getDayOfWeek(null, System.currentTimeMillis())) * DAY;
        int[] counts = {0, 1, 2};
        for (int i = 0; i < counts.length; i++) {
            SleepModel record = new SleepModel();
            record.setId("saturday" + i);
            // Records at 01:00, 01:30 and 02:00 with counts 0, 1 and 2.
            record.setTimeInMillis(saturday + 3600000L + i * 1800000L);
            record.setSleepCount(counts[i]);
            DBUtil.saveSleepDb(record);
        }
        SPUtil.putLong(App.getInstance(), "lastSyncdataTimeSleep", System.currentTimeMillis());
        p.tap("home_mode_sleep").waitMs(3000).tap("sleep_week");
        IBarDataSet bars = ((BarChart) p.find("step_barchart")).getData().getDataSetByIndex(0);
        // Monday to Friday draw one zero bar each before Saturday's two pieces
        assertEquals(0xFF553EB3, bars.getColor(5)); // light sleep
        assertEquals(0x307FAC5B, bars.getColor(6)); // deep sleep
    }

    /**
     * The card's first and third space-separated words are hours and minutes; for example, "7 h 30
     * min" gives 7 × 60 + 30 = 450.
     */
    private static int minutes(String card) {
        String[] parts = card.split(" ");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[2]);
    }
}
