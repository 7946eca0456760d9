/*
 * Fixes the rules behind DBUtil's queries by saving rows through DBUtil at exact local times and
 * checking which rows each day, week or month query returns, in what order, and the sums, extremes
 * and averages computed from them. setUp initialises Realm, stores the uid that account-filtered
 * queries compare against, and deletes every row, so no test sees another's data. Step and event
 * lists are expected newest first, while sleep and raw-data lists are expected oldest first.
 * saveOriginal writes off the calling thread, so the raw-data test polls with waitForRows before
 * reading.
 */
package cn.com.veltara.bracelet.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.home.measure.model.DBModel;
import cn.com.veltara.bracelet.home.measure.model.HeartModel;
import cn.com.veltara.bracelet.home.measure.model.SleepModel;
import cn.com.veltara.bracelet.home.measure.model.TempModel;
import cn.com.veltara.bracelet.record.model.EventBean;
import cn.com.veltara.bracelet.record.model.OriginalDataBean;

import io.realm.Realm;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules DBUtil's queries rest on: day/week/month windows, event status filters, uploaded raw rows. */
@RunWith(RobolectricTestRunner.class)
public class DBUtilRulesTest {
    /**
     * Stored as the signed-in uid in setUp; rows saved under another uid, such as "u2", are
     * expected to be left out of account-filtered results.
     */
    private static final String UID = "u1";
    private static final int MAY = Calendar.MAY; // May 2024: 31 days, the 15th is a Wednesday

    @Before
    public void setUp() {
        // Realm must be initialised before getDefaultInstance, and this runs before each test.
        Realm.init(RuntimeEnvironment.getApplication());
        SPUtil.putString(App.getInstance(), "uid", UID);
        Realm realm = Realm.getDefaultInstance();
        // deleteAll inside one transaction empties every model, including the raw and event
        // tables.
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }

    @Test
    public void dayWindowsRunFromHalfPastMidnightAndSleepFromNoonBefore() {
        long day = time(MAY, 15, 10, 0);
        // The day runs from 00:30, so "before" (00:15) and "after" (the 16th) fall outside: the
        // count is 10 + 100 = 110, and the list comes newest first.
        step("before", time(MAY, 15, 0, 15), 1);
        step("first", time(MAY, 15, 0, 30), 10);
        step("last", time(MAY, 15, 23, 45), 100);
        step("after", time(MAY, 16, 0, 45), 1000);
        assertEquals(List.of("last", "first"), DBUtil.getDayStep(day).stream().map(DBModel::getId).toList());
        assertEquals(110, DBUtil.getDayCountStep(day));

        // h0 at 00:15 is before the window, so its 150 is ignored: max 90, min 60, average (60 +
        // 90) / 2 = 75.
        heart("h0", time(MAY, 15, 0, 15), 150);
        heart("h1", time(MAY, 15, 8, 0), 60);
        heart("h2", time(MAY, 15, 20, 0), 90);
        assertEquals(90f, DBUtil.getDayMaxHeart(day), 0f);
        assertEquals(60f, DBUtil.getDayLowHeart(day), 0f);
        assertEquals(75.0, DBUtil.getDayAverageHeart(day), 1e-9);

        temp("t1", time(MAY, 15, 9, 0), 36.5f);
        // t2 at 01:00 on the 16th is past the day's end, which leaves one reading averaging 36.5.
        temp("t2", time(MAY, 16, 1, 0), 39f);
        assertEquals(1, DBUtil.getDayTemp(day).size());
        assertEquals(36.5, DBUtil.getDayAverageTemp(day), 1e-6);

        // 12:00 on the 14th is left out while 12:00 on the 15th is kept and 12:15 is not, so the
        // sleep day's start is exclusive and its end is exactly noon.
        sleep("noonBefore", time(MAY, 14, 12, 0));
        sleep("night", time(MAY, 14, 23, 0));
        sleep("noon", time(MAY, 15, 12, 0));
        sleep("afternoon", time(MAY, 15, 12, 15));
        assertEquals(List.of("night", "noon"), DBUtil.getDaySleep(day).stream().map(SleepModel::getId).toList());
    }

    @Test
    public void weekWindowsCoverTheSevenDaysOfTheWeek() {
        long wednesday = time(MAY, 15, 10, 0);
        // Each pair is {day of May, value}; the 14th and 17th lie in the week of Wednesday the
        // 15th while the 8th and 22nd do not, so steps sum to 10 + 100 = 110, the heart max is 100
        // and the min is 10.
        for (int[] d : new int[][]{{8, 1}, {14, 10}, {17, 100}, {22, 1000}}) {
            step("s" + d[0], time(MAY, d[0], 10, 0), d[1]);
            heart("h" + d[0], time(MAY, d[0], 10, 0), d[1]);
            sleep("z" + d[0], time(MAY, d[0], 3, 0));
        }
        assertEquals(110L, (long) DBUtil.getWeekStepCount(wednesday));
        assertEquals(List.of("s17", "s14"), DBUtil.getWeekStep(wednesday).stream().map(DBModel::getId).toList());
        assertEquals(100f, DBUtil.getWeekMaxHeart(wednesday), 0f);
        assertEquals(10f, DBUtil.getWeekLowHeart(wednesday), 0f);
        // Sleep at 03:00 on the 14th and 17th comes back oldest first, the reverse of the step
        // list.
        assertEquals(List.of("z14", "z17"), DBUtil.getWeekSleep(wednesday).stream().map(SleepModel::getId).toList());
    }

    @Test
    public void monthWindowsRunToTheFirstOfTheNextMonth() {
        long mid = time(MAY, 15, 10, 0);
        // April 30 and June 2 fall outside May, leaving 10 + 100 = 110, with may31 listed first.
        step("apr30", time(Calendar.APRIL, 30, 10, 0), 1);
        step("may1", time(MAY, 1, 10, 0), 10);
        step("may31", time(MAY, 31, 23, 0), 100);
        step("jun2", time(Calendar.JUNE, 2, 10, 0), 1000);
        assertEquals(110L, (long) DBUtil.getMonthStepCount(mid));
        assertEquals(List.of("may31", "may1"), DBUtil.getMonthStep(mid).stream().map(DBModel::getId).toList());

        temp("t1", time(MAY, 2, 10, 0), 36.2f);
        temp("t2", time(MAY, 20, 10, 0), 37.4f);
        // June 1 at 10:00 is past the month window, so 39 does not become the max; the max stays
        // 37.4 and the min 36.2.
        temp("t3", time(Calendar.JUNE, 1, 10, 0), 39f);
        assertEquals(37.4f, DBUtil.getMonthMaxTemp(mid), 1e-6f);
        assertEquals(36.2f, DBUtil.getMonthLowTemp(mid), 1e-6f);

        // Sleep days end at noon (getDaySleep), so the month's sleep runs from noon on the last day of the month
        // before to noon on its own last day.
        sleep("may1Morning", time(MAY, 1, 10, 0));
        sleep("may1Night", time(MAY, 1, 23, 0));
        // 13:00 on the 31st is after that last noon, and June 1 is later still, so neither is
        // returned.
        sleep("may31Afternoon", time(MAY, 31, 13, 0));
        sleep("jun1Morning", time(Calendar.JUNE, 1, 11, 0));
        assertEquals(List.of("may1Morning", "may1Night"),
                DBUtil.getMonthSleep(mid).stream().map(SleepModel::getId).toList());
    }

    @Test
    public void anEmptyStoreGivesZeroForTheLatestTimeAndTheDayExtremes() {
        // a fresh install's first sync asks for the latest stored time of each kind
        assertEquals(0L, DBUtil.getSleepModelMaxTime());
        assertEquals(0L, DBUtil.getHeartModelMaxTime());
        // An empty day also gives 0 for its highest heart rate.
        assertEquals(0f, DBUtil.getDayMaxHeart(time(MAY, 15, 10, 0)), 0f);
    }

    @Test
    public void eventListsFollowAlertStatusAndAccount() {
        // Arguments are id, false-alert flag, uid and timestamp; "otherAccount" belongs to u2 and
        // is expected in neither list.
        DBUtil.saveEventData(List.of(event("real", 0, UID, 100), event("newer", 0, UID, 300),
                event("false", 1, UID, 200), event("otherAccount", 0, "u2", 400)));
        List<EventBean> real = DBUtil.getAbnormalEventData();
        // Ordered by timestamp, newest first: "newer" (300) before "real" (100).
        assertEquals(List.of("newer", "real"), real.stream().map(EventBean::getId).toList());
        assertEquals(List.of("false"), DBUtil.getFalseEventData().stream().map(EventBean::getId).toList());
        assertNotNull(DBUtil.getEventBean("real"));
        // "real" is flagged 0, so the lookup limited to false alerts finds nothing.
        assertNull(DBUtil.getFalseEventBean("real"));

        // Marking an alert false (as the abnormal list does) moves it out of the list a screen holds.
        Realm.getDefaultInstance().executeTransaction(r -> real.get(0).setIsfalsealert(1));
        // The list fetched earlier is asserted to shrink without a new query, so it stays bound to
        // the store and changes when a flag changes.
        assertEquals(List.of("real"), real.stream().map(EventBean::getId).toList());
        assertNotNull(DBUtil.getFalseEventBean("newer"));

        // Removing false alerts spares those not uploaded yet (a single saved event keeps its upload flag).
        DBUtil.saveEventData(event("pending", 1, "ignored", 500));
        DBUtil.removeEventData(1);
        // "pending" survives the removal and the real alert "real" is untouched.
        assertEquals(List.of("pending"), DBUtil.getFalseEventData().stream().map(EventBean::getId).toList());
        assertEquals(List.of("real"), real.stream().map(EventBean::getId).toList());
    }

    @Test
    public void uploadedRawRowsOfTheAccountAreRemoved() throws InterruptedException {
        for (long t : new long[]{3000, 1000, 2000}) {
            // Saved out of order (3000, 1000, 2000); getXyzData is expected to return them
            // ascending.
            DBUtil.saveOriginal(raw(t, UID));
        }
        DBUtil.saveOriginal(raw(1500, "u2"));
        // Polls up to 200 times 10 ms, about 2 s, and returns even if the rows never appear,
        // leaving the failure to the assertions.
        waitForRows(4);
        assertEquals(List.of(1000L, 2000L, 3000L), DBUtil.getXyzData().stream().map(OriginalDataBean::getTimestamp).toList());

        // Marking 1000 drops it from getXyzData; deleteData then removes it but keeps 1500, which
        // was marked too but belongs to u2.
        DBUtil.updateDataByTimestamp(1000L);
        DBUtil.updateDataByTimestamp(1500L);
        assertEquals(List.of(2000L, 3000L), DBUtil.getXyzData().stream().map(OriginalDataBean::getTimestamp).toList());
        DBUtil.deleteData();
        assertEquals(List.of(1500L, 2000L, 3000L), Realm.getDefaultInstance().where(OriginalDataBean.class).findAll()
                .sort("timestamp", io.realm.Sort.ASCENDING).stream().map(OriginalDataBean::getTimestamp).toList());

        // Afterwards only 2000 remains for this account; 1500 is still stored but filtered out by
        // uid.
        DBUtil.removeDataByTimestamp(3000L);
        assertEquals(List.of(2000L), DBUtil.getTriaxialData().stream().map(OriginalDataBean::getTimestamp).toList());
    }

    /**
     * clear() zeroes every field first, so seconds and milliseconds are 0 and the time is exact in
     * the default time zone.
     */
    private static long time(int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    private static void step(String id, long time, int count) {
        DBModel m = new DBModel();
        m.setId(id);
        m.setTimeInMillis(time);
        m.setStepCount(count);
        DBUtil.saveStepDb(m);
    }

    private static void heart(String id, long time, int count) {
        HeartModel m = new HeartModel();
        m.setId(id);
        m.setTimeInMillis(time);
        m.setHeartCount(count);
        DBUtil.saveHeartDb(m);
    }

    private static void temp(String id, long time, float value) {
        TempModel m = new TempModel();
        m.setId(id);
        m.setTimeInMillis(time);
        m.setTempCount(value);
        DBUtil.saveTempDb(m);
    }

    /**
     * Only id and time are set, so the sleep count keeps SleepModel's default.
     */
    private static void sleep(String id, long time) {
        SleepModel m = new SleepModel();
        m.setId(id);
        m.setTimeInMillis(time);
        DBUtil.saveSleepDb(m);
    }

    private static EventBean event(String id, int isFalseAlert, String uid, long timestamp) {
        EventBean e = new EventBean();
        e.setId(id);
        e.setIsfalsealert(isFalseAlert);
        e.setUid(uid);
        e.setTimestamp(timestamp);
        return e;
    }

    private static OriginalDataBean raw(long timestamp, String uid) {
        OriginalDataBean b = new OriginalDataBean();
        b.setTimestamp(timestamp);
        b.setUid(uid);
        b.setData("1,2,3");
        return b;
    }

    /** saveOriginal writes on a background thread; wait until its rows are in. */
    private static void waitForRows(int count) throws InterruptedException {
        // Each pass re-queries the whole table; the instance is closed once waiting ends.
        Realm realm = Realm.getDefaultInstance();
        for (int i = 0; i < 200 && realm.where(OriginalDataBean.class).findAll().size() < count; i++) {
            Thread.sleep(10);
        }
        realm.close();
    }
}
