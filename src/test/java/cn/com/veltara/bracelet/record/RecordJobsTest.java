/*
 * Tests the Record tab by hosting RecordFragment alone in Host and reading its two child list
 * fragments, one for abnormal events and one for false alarms. Events are put on the test server
 * through Accounts.call before the tab opens, so the first load shows them. Later server changes
 * reach a list only when onRefresh is called on its fragment and the test waits. Assertions
 * compare the shown texts with SignedIn.rows("event") and with DBUtil's local store. They cover
 * deleting events, switching them between the lists, editing details, entering a seizure by hand
 * and the explanation a false alarm asks for. They also cover which local events each list
 * includes.
 */
package cn.com.veltara.bracelet.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.webkit.WebView;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.helper.DateUtil;
import cn.com.veltara.bracelet.family.SignedIn;
import cn.com.veltara.bracelet.record.detail.EventDetailActivity;
import cn.com.veltara.bracelet.record.fragment.AbnormalEventFragment;
import cn.com.veltara.bracelet.record.fragment.FalseEventFragment;
import cn.com.veltara.bracelet.record.model.EventBean;

import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Record tab, its two event lists, the event details and the pop-up. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
    /**
     * Event times are in seconds, which DateUtil.getEventTime takes. Being 100000 seconds apart,
     * each one formats to a different date in the lists.
     */
    private static final long T1 = 1_600_000_000L; // seconds
    private static final long T2 = 1_600_100_000L;
    private static final long T3 = 1_600_200_000L;

    /** The main screen's Record tab, alone. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the fragment's views inflate with the
            // app's theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
            frame.setId(android.view.View.generateViewId());
            setContentView(frame);
            // commitNow adds RecordFragment at once, so page finds it as the only fragment as soon
            // as the activity is open.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new RecordFragment()).commitNow();
        }
    }

    @Before
    public void logIn() throws Exception {
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
    }

    /**
     * Stores one event for the signed-in account. An isfalsealert of 1 files it under false alarms
     * and 0 under abnormal events.
     */
    private static void event(long time, int falseAlert, String location) throws Exception {
        Accounts.call("http://x/rbh-eventApi/api_event/put", new JSONObject().put("timestamp", time)
                .put("isfalsealert", falseAlert).put("location", location).put("useMedicine", "0"));
    }

    private static Person record() {
        Person p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), Host.class));
        // The short wait lets the first load of both lists finish.
        p.waitMs(300);
        return p;
    }

    private static <T extends Fragment> T page(Person p, Class<T> cls) {
        // RecordFragment is the only fragment Host adds, so it is at index 0. The two list
        // fragments live in its child manager, where the requested class is searched for.
        RecordFragment record = (RecordFragment) ((Host) p.current()).getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : record.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the right half of the tab strip, where "误报事件" is drawn. */
    private static void falseTab(Person p) {
        // The tap point is three quarters of the strip's width and half its height, which is the
        // middle of its right half; on a 400-pixel strip, x is 300. A down event and an up event
        // at the same point make the tap, and the wait lets the page switch.
        android.view.View strip = p.find("nv_event");
        long now = android.os.SystemClock.uptimeMillis();
        float x = strip.getWidth() * 0.75f, y = strip.getHeight() / 2f;
        strip.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        p.waitMs(500);
    }

    private static List<String> list(Person p, int id) {
        // Settling first means a list read after a change reflects that change.
        p.settle();
        return SignedIn.textsIn(p.current().findViewById(id));
    }

    /**
     * Finds the server's event row by its timestamp, or null when no row matches.
     */
    private static JsonObject server(long time) {
        for (JsonObject row : SignedIn.rows("event")) if (row.get("timestamp").getAsLong() == time) return row;
        return null;
    }

    /**
     * Sets the text of the first EditText found, depth first, in the newest dialog's window.
     */
    private static void typeInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        EditText e = find(d.getWindow().getDecorView());
        e.setText(text);
    }

    private static EditText find(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * T1 is a real event and T2 a false alarm, so each list must show its own date and not the
     * other's.
     */
    @Test
    public void eachListShowsItsOwnEventsFromTheServer() throws Exception {
        event(T1, 0, "家中");
        event(T2, 1, "学校");
        Person p = record();
        assertTrue(list(p, R.id.rv_abnormal_event).contains(DateUtil.getEventTime(T1)));
        assertFalse(list(p, R.id.rv_abnormal_event).contains(DateUtil.getEventTime(T2)));
        falseTab(p);
        assertTrue(list(p, R.id.rv_false_event).contains(DateUtil.getEventTime(T2)));
        assertFalse(list(p, R.id.rv_false_event).contains(DateUtil.getEventTime(T1)));
    }

    @Test
    public void pullingDownReplacesTheListWithTheServers() throws Exception {
        Person p = record();
        // The list starts empty. An event added on the server afterwards appears only after
        // onRefresh and the wait; the same holds for the false-alarm list.
        assertTrue(list(p, R.id.rv_abnormal_event).isEmpty());
        event(T1, 0, "户外");
        page(p, AbnormalEventFragment.class).onRefresh();
        p.waitMs(2500);
        assertTrue(list(p, R.id.rv_abnormal_event).contains("户外"));
        event(T2, 1, "学校");
        page(p, FalseEventFragment.class).onRefresh();
        p.waitMs(2500);
        assertTrue(list(p, R.id.rv_false_event).contains("学校"));
    }

    @Test
    public void aLongPressDeletesAnEvent() throws Exception {
        event(T1, 0, "家中");
        event(T2, 0, "户外");
        Person p = record();
        // Long press, then the delete item, then the confirmation. Afterwards the server keeps
        // just the T1 row, and the list just its place.
        p.longTap("户外").tap("删除事件").tap("确定");
        assertFalse(list(p, R.id.rv_abnormal_event).contains("户外"));
        assertTrue(list(p, R.id.rv_abnormal_event).contains("家中"));
        assertEquals(1, SignedIn.rows("event").size());
        assertEquals(T1, SignedIn.rows("event").get(0).get("timestamp").getAsLong());
    }

    @Test
    public void anEventIsMarkedFalseAlarmAndBackToReal() throws Exception {
        event(T1, 0, "家中");
        Person p = record();
        p.longTap("家中").tap("设为误报警事件");
        // Marking updates the server row in place and moves the event from the abnormal list to
        // the false-alarm list. Marking it back reverses both.
        assertEquals(1, server(T1).get("isfalsealert").getAsInt());
        assertFalse(list(p, R.id.rv_abnormal_event).contains("家中"));
        falseTab(p);
        assertTrue(list(p, R.id.rv_false_event).contains("家中"));
        p.longTap("家中").tap("设为异常报警事件");
        assertEquals(0, server(T1).get("isfalsealert").getAsInt());
        assertFalse(list(p, R.id.rv_false_event).contains("家中"));
        // After the round trip, the local store holds exactly one abnormal event.
        assertEquals(1, DBUtil.getAbnormalEventData().size());
    }

    @Test
    public void theDetailsAreEditedAndSubmitted() throws Exception {
        event(T1, 0, "家中");
        Person p = record();
        p.row("rv_abnormal_event", 0);
        assertTrue(p.current() instanceof EventDetailActivity);
        assertTrue(p.sees(DateUtil.getEventTime(T1)));
        assertTrue(p.sees("家中"));
        // Rows 1, 3, 4 and 5 are location, state, seizure type and factors. Several ticks are
        // joined with commas, as the type and factor fields show.
        p.row("rv_detail_event", 1).tap("学校").tap("确定");
        p.row("rv_detail_event", 3).tap("意识丧失").tap("确定");
        p.row("rv_detail_event", 4).tap("失神发作").tap("强直发作").tap("确定");
        p.row("rv_detail_event", 5).tap("劳累").tap("发热").tap("确定");
        // Row 6 is confirmed unchanged, which the server stores as 0分钟.
        p.row("rv_detail_event", 6).tap("attack_ok");
        // Row 7 takes free text through a dialog and is stored as additionalinfo.
        p.row("rv_detail_event", 7);
        typeInDialog("发作后入睡");
        p.tap("确定");
        assertTrue(p.sees("失神发作,强直发作"));
        shadowOf(p.current()).clickMenuItem(R.id.action_submit);
        p.settle();
        assertEquals("保存成功", p.toast());
        JsonObject row = server(T1);
        assertEquals("学校", row.get("location").getAsString());
        assertEquals("意识丧失", row.get("state").getAsString());
        assertEquals("失神发作,强直发作", row.get("type").getAsString());
        assertEquals("劳累,发热", row.get("factor").getAsString());
        assertEquals("0分钟", row.get("periodstate").getAsString());
        assertEquals("发作后入睡", row.get("additionalinfo").getAsString());
        // The edit keeps the timestamp and changes the existing row, so the server still has one
        // event.
        assertEquals(T1, row.get("timestamp").getAsLong());
        assertEquals(1, SignedIn.rows("event").size());
        // Reopening the first row must show the edited state from the local store.
        assertTrue(p.row("rv_abnormal_event", 0).sees("意识丧失")); // reopened: the store has the edit
        p.back();
        page(p, AbnormalEventFragment.class).onRefresh();
        p.waitMs(2500);
        assertTrue(list(p, R.id.rv_abnormal_event).contains("学校"));
    }

    @Test
    public void aSeizureIsRecordedByHand() {
        Person p = record();
        p.tap("record_anim").tap("添加事件");
        assertTrue(p.current() instanceof EventDetailActivity);
        // The time row is confirmed with its default, and the date shown must be today's. Only the
        // first ten characters, the date part, are compared, so a change of minute between the two
        // readings does not matter.
        p.row("rv_detail_event", 0).tap("完成");
        String shown = SignedIn.textsIn(p.current().findViewById(R.id.rv_detail_event)).get(1);
        // The milliseconds are divided by 1000 because getEventTime takes seconds.
        assertEquals(DateUtil.getEventTime(System.currentTimeMillis() / 1000).substring(0, 10), shown.substring(0, 10));
        p.row("rv_detail_event", 1).tap("户外").tap("确定");
        shadowOf(p.current()).clickMenuItem(R.id.action_submit);
        p.settle();
        assertEquals("保存成功", p.toast());
        JsonObject row = SignedIn.rows("event").get(0);
        assertEquals("户外", row.get("location").getAsString());
        // A hand-entered event is stored with usemedicine 1 and as a real event, not a false
        // alarm.
        assertEquals("1", row.get("usemedicine").getAsString());
        assertEquals(0, row.get("isfalsealert").getAsInt());
        // The stored timestamp must format back to exactly the time the form showed.
        assertEquals(shown, DateUtil.getEventTime(row.get("timestamp").getAsLong()));
        page(p, AbnormalEventFragment.class).onRefresh();
        p.waitMs(2500);
        assertTrue(list(p, R.id.rv_abnormal_event).contains("户外"));
    }

    @Test
    public void aFalseAlarmAsksForItsExplanation() throws Exception {
        event(T3, 1, "家中");
        Person p = record();
        falseTab(p);
        // Opening a false alarm asks first for its explanation in a dialog titled 误报事件说明.
        p.row("rv_false_event", 0).waitMs(300);
        assertTrue(p.sees("误报事件说明"));
        typeInDialog("手环碰撞");
        p.tap("确定");
        ((android.support.v7.widget.RecyclerView) p.find("rv_detail_event")).scrollToPosition(7);
        assertTrue(p.sees("手环碰撞"));
        shadowOf(p.current()).clickMenuItem(R.id.action_submit);
        p.settle();
        assertEquals("手环碰撞", server(T3).get("additionalinfo").getAsString());
        assertEquals(1, server(T3).get("isfalsealert").getAsInt());
    }

    @Test
    public void thePopUpOpensTheUsageNotes() {
        Person p = record();
        // The pop-up's usage-notes item opens UseMustKnowActivity, whose WebView loads an outside
        // web page.
        p.tap("record_anim").tap("使用须知");
        assertTrue(p.current() instanceof UseMustKnowActivity);
        assertTrue(p.sees("使用须知"));
        WebView web = p.current().findViewById(R.id.use_must_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://mp.weixin.qq.com/"));
    }

    @Test
    public void theListsFilterByStatusAndAccountAndKeepEventsNotYetUploaded() throws Exception {
        event(T1, 0, "家中");
        EventBean pending = new EventBean();
        pending.setId("local-1");
        pending.setTimestamp(T2);
        pending.setLocation("未上传");
        // Saved only through DBUtil, never put on the server and never marked uploaded, yet the
        // abnormal list must still show it.
        DBUtil.saveEventData(pending);
        EventBean other = new EventBean();
        other.setId("other-1");
        other.setUid("someone-else");
        other.setTimestamp(T3);
        other.setLocation("别人的");
        // Uploaded but owned by another uid, so neither list may show it.
        other.setUpload(true);
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(other));
        realm.close();
        Person p = record();
        List<String> real = list(p, R.id.rv_abnormal_event);
        assertTrue(real.contains("家中"));
        assertTrue(real.contains("未上传"));
        assertFalse(real.contains("别人的"));
        // None of the three events is a false alarm, so the false-alarm list stays empty.
        assertTrue(list(p, R.id.rv_false_event).isEmpty());
    }
}
