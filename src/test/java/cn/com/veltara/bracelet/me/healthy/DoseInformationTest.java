/*
 * Drives the medication screen's two tabs against the local server. On the first tab it covers
 * current medication, added past medication and the medication step of setup; on the second it
 * covers height and weight records. Each test signs in, opens a screen and fills list rows in
 * order: rows with dates or wheels are confirmed as they open, drugs are picked from a sub-list
 * and doses through pickDose, which leaves the wheels at zero. Saves are checked both as server
 * rows and as the texts the list shows afterwards. The refusal tests skip one field at a time and
 * check the toast together with an empty server table. The wheel test sends raw touch events to
 * show that a snapping wheel caught by a finger settles where the finger lets go.
 */
package cn.com.veltara.bracelet.me.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.helper.wheelview.WheelView;
import cn.com.veltara.bracelet.me.healthy.dose.AddDoseHistoryActivity;
import cn.com.veltara.bracelet.me.healthy.dose.DoseHistoryActivity;
import cn.com.veltara.bracelet.me.healthy.dose.DoseInformationActivity;
import cn.com.veltara.bracelet.server.BackendServer;

/** Medication, and height and weight, on the medication screen's two tabs. */
@RunWith(RobolectricTestRunner.class)
public class DoseInformationTest {

    private static final String DRUG_INFO = "http://x/rbh-perfectloginApi/drug_info/";

    @Before
    public void logIn() throws Exception {
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
    }

    private Person open() {
        return new Person().open(new Intent(RuntimeEnvironment.getApplication(), DoseInformationActivity.class));
    }

    /** On a drug row: the dose dialog, its wheels left at 0.0 mg/日. */
    private static void pickDose(Person p, String list, int row) {
        p.row(list, row).tap("tv_ok");
    }

    @Test
    public void currentMedicationIsAdjustedWithDrugsFromTheServerList() {
        Person p = open();
        p.tap("dose_adjust_current");
        assertTrue(p.current() instanceof DoseHistoryActivity);
        // Row 0 is the adjustment date, confirmed as it opens; row 1 opens the drug list.
        p.row("dose_information_list", 0).tap("确定");
        p.row("dose_information_list", 1);
        assertTrue(p.sees("丙戊酸钠"));
        // Drugs at rows 0 and 2 of the picker are selected, and the counter shows two chosen.
        p.row("current_list", 0).row("current_list", 2);
        assertTrue(p.sees("已选(2/5)"));
        p.tap("保存");
        assertTrue(p.sees("奥卡西平"));
        pickDose(p, "dose_information_list", 2);
        pickDose(p, "dose_information_list", 3);
        // Rows 2 and 3 take a dose each, one per chosen drug. Row 4 is the daily intake time,
        // confirmed untouched, which is why the server and screen read 上午00:00.
        p.row("dose_information_list", 4).tap("确定");
        p.tap("保存");

        assertTrue(p.current() instanceof DoseInformationActivity);
        JsonObject current = BackendServer.rows("doseCurrent", Accounts.PHONE).get(0);
        assertTrue(current.get("currentDrug").getAsString().contains("丙戊酸钠"));
        assertTrue(current.get("currentDrug").getAsString().contains("奥卡西平"));
        assertEquals("上午00:00", current.get("ereryTime").getAsString());
        // The summary lists each drug with its dose, joined by 、.
        assertTrue(p.sees("丙戊酸钠-0.0 mg/日、奥卡西平-0.0 mg/日"));

        p.back();
        Person again = open();
        assertTrue(again.sees("丙戊酸钠-0.0 mg/日、奥卡西平-0.0 mg/日"));
        assertTrue(again.sees("上午00:00"));
    }

    @Test
    public void aWheelCaughtWhileItSnapsStaysWhereTheFingerLeavesIt() {
        Person p = open();
        p.tap("dose_adjust_current");
        p.row("dose_information_list", 1).row("current_list", 0).tap("保存");
        p.row("dose_information_list", 2);
        WheelView ones = (WheelView) p.find("wv4");
        // The item height is the 18 sp text size in pixels times 2.2, rounded. At a display scale
        // of 1.0 that is round(39.6) = 40 px, so 0.6 of an item is 24 px and 0.3 of an item is 12
        // px.
        float item = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, ones.getResources().getDisplayMetrics()) * 2.2f);
        long t = SystemClock.uptimeMillis();
        touch(ones, t, MotionEvent.ACTION_DOWN, 0);
        touch(ones, t + 500, MotionEvent.ACTION_MOVE, 0.6f * item);
        touch(ones, t + 1000, MotionEvent.ACTION_UP, 0.6f * item); // let go past the middle: it turns on towards 1
        touch(ones, t + 1000, MotionEvent.ACTION_DOWN, 0);
        touch(ones, t + 1500, MotionEvent.ACTION_MOVE, -0.3f * item); // caught at once and held 0.3 of an item from 0
        // The finger is held still for half a second before it lets go, so the release carries no
        // fling speed.
        p.waitMs(500);
        touch(ones, t + 2500, MotionEvent.ACTION_UP, -0.3f * item);
        p.waitMs(1000);
        // The wheel ends on 0, not 1, because the second touch stopped the snap towards 1.
        assertEquals("0", ones.getSelectedItem());
    }

    /** A finger on the wheel, up (dy > 0) or down from where it came down. */
    private static void touch(View wheel, long time, int action, float dy) {
        // The y coordinate is 200 minus dy, so a positive dy moves the finger up from the
        // touch-down point; x stays at 10.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10, 200 - dy, 0));
    }

    @Test
    public void currentMedicationWithoutIntakeTimeIsRefused() {
        Person p = open();
        p.tap("dose_adjust_current");
        // Each save below fails on the first empty field, checked in the order adjustment time,
        // drug, dose, intake time. Each step fills exactly one more field, so every toast in turn
        // is reached.
        p.tap("保存");
        assertEquals("请选择药物调整时间", p.toast());
        p.row("dose_information_list", 0).tap("确定");
        p.tap("保存");
        assertEquals("请选择服用药物", p.toast());
        p.row("dose_information_list", 1).row("current_list", 0).tap("保存");
        p.tap("保存");
        assertEquals("请选择药物服用剂量", p.toast());
        pickDose(p, "dose_information_list", 2);
        p.tap("保存");
        assertEquals("请添加每天服药时间", p.toast());
        assertEquals(0, BackendServer.rows("doseCurrent", Accounts.PHONE).size());
    }

    @Test
    public void aPastMedicationIsAddedEditedAndDeleted() {
        Person p = open();
        p.tap("dose_add_past");
        assertTrue(p.current() instanceof AddDoseHistoryActivity);
        // Rows 0 and 1 are the start and end dates. Row 2 picks the drug at picker row 1, which
        // the list later shows as 卡马西平, and row 3 sets its dose.
        p.row("dose_history_list", 0).tap("确定");
        p.row("dose_history_list", 1).tap("确定");
        p.row("dose_history_list", 2).row("current_list", 1).tap("保存");
        pickDose(p, "dose_history_list", 3);
        p.tap("保存");
        assertTrue(p.current() instanceof DoseInformationActivity);
        assertEquals(1, BackendServer.rows("doseBefore", Accounts.PHONE).size());
        assertTrue(p.sees("卡马西平-0.0 mg/日"));

        // tap the row (after the current-medication header): edit it, choosing another drug
        p.row("dose_inf_pastlist", 1);
        assertTrue(p.current() instanceof AddDoseHistoryActivity);
        assertTrue(p.sees("卡马西平"));
        // Tapping picker row 1 clears the old drug and row 3 selects 拉莫三嗪; the server still holds
        // one row, now naming the new drug.
        p.row("dose_history_list", 2).row("current_list", 1).row("current_list", 3).tap("保存");
        pickDose(p, "dose_history_list", 3);
        p.tap("保存");
        assertEquals(1, BackendServer.rows("doseBefore", Accounts.PHONE).size());
        assertTrue(BackendServer.rows("doseBefore", Accounts.PHONE).get(0).get("beforeDrug").getAsString().contains("拉莫三嗪"));
        assertTrue(p.sees("拉莫三嗪-0.0 mg/日"));

        // A long press on the summary text asks for confirmation before deleting the record from
        // the server.
        p.longTap("拉莫三嗪-0.0 mg/日").tap("确定");
        assertEquals("删除成功", p.toast());
        assertEquals(0, BackendServer.rows("doseBefore", Accounts.PHONE).size());
        assertFalse(p.texts().contains("拉莫三嗪-0.0 mg/日"));
    }

    @Test
    public void aPastMedicationInTheSetupsThirdStepIsEditedInPlaceAndDeleted() {
        // The isRegister extra opens the medication history as the third setup step, where past
        // records are added with a button and listed in place.
        Person p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), DoseHistoryActivity.class).putExtra("isRegister", true));
        p.tap("+ 添加过往服药记录");
        p.row("dose_history_list", 0).tap("确定");
        p.row("dose_history_list", 1).tap("确定");
        p.row("dose_history_list", 2).row("current_list", 1).tap("保存");
        pickDose(p, "dose_history_list", 3);
        p.tap("保存");
        assertTrue(p.sees("卡马西平-0.0 mg/日"));

        p.row("dose_information_list", 4); // after the progress header and the three fixed rows
        // The edit screen shows the dose without the space used in the list summary.
        assertTrue(p.sees("0.0mg/日"));
        p.row("dose_history_list", 2).row("current_list", 1).row("current_list", 3).tap("保存");
        pickDose(p, "dose_history_list", 3);
        p.tap("保存");
        assertEquals(1, BackendServer.rows("doseBefore", Accounts.PHONE).size());
        assertTrue(p.sees("拉莫三嗪-0.0 mg/日"));

        p.longTap("拉莫三嗪-0.0 mg/日").tap("确定");
        assertEquals(0, BackendServer.rows("doseBefore", Accounts.PHONE).size());
        assertTrue(p.current() instanceof DoseHistoryActivity);
    }

    @Test
    public void aPastMedicationWithoutEndDateIsRefused() {
        Person p = open();
        p.tap("dose_add_past");
        p.row("dose_history_list", 0).tap("确定");
        // Row 1, the end date, is skipped, so the save is refused and no row is written.
        p.row("dose_history_list", 2).row("current_list", 1).tap("保存");
        pickDose(p, "dose_history_list", 3);
        p.tap("保存");
        assertEquals("请填写完整服药记录", p.toast());
        assertEquals(0, BackendServer.rows("doseBefore", Accounts.PHONE).size());
    }

    @Test
    public void heightAndWeightAreListedAddedEditedAndDeleted() throws Exception {
        // One record is seeded through the app's own request, so the height and weight tab has an
        // entry to list, and later to delete, before anything is added.
        Accounts.call("http://x/rbh-healthfileApi/drug_params/put",
                new JSONObject().put("time", "2019.01.02").put("height", "150cm").put("weight", "45kg"));
        Person p = open();
        p.tap("身高体重");
        // Tapping the 身高体重 tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) p.find("update_dose_page")).getCurrentItem());
        assertTrue(p.sees("身高：150cm   体重：45kg"));

        p.tap("btn_height_weight");
        p.row("add_height_list", 0).tap("完成");
        p.row("add_height_list", 1);
        HealthSupport.typeInDialog("172");
        p.tap("确定");
        p.row("add_height_list", 2);
        HealthSupport.typeInDialog("60");
        p.tap("确定");
        p.tap("保存");
        assertEquals("保存成功", p.toast());
        assertEquals(2, BackendServer.rows("heightWeight", Accounts.PHONE).size());
        assertTrue(p.sees("身高：172cm   体重：60kg"));

        // Row 1 of the height and weight list opens the newly added record. Changing only its
        // weight keeps the server at two rows, with the second row now 61kg.
        p.row("height_weight_list", 1);
        assertTrue(p.sees("172cm"));
        p.row("add_height_list", 2);
        HealthSupport.typeInDialog("61");
        p.tap("确定").tap("保存");
        assertEquals(2, BackendServer.rows("heightWeight", Accounts.PHONE).size());
        assertEquals("61kg", BackendServer.rows("heightWeight", Accounts.PHONE).get(1).get("weight").getAsString());
        assertTrue(p.sees("身高：172cm   体重：61kg"));

        // Deleting the seeded record leaves just the new one on the server.
        p.longTap("身高：150cm   体重：45kg").tap("确定");
        assertEquals(1, BackendServer.rows("heightWeight", Accounts.PHONE).size());
        assertFalse(p.texts().contains("身高：150cm   体重：45kg"));
    }

    @Test
    public void heightAndWeightWithoutWeightIsRefused() {
        Person p = open();
        p.tap("身高体重").tap("btn_height_weight");
        p.row("add_height_list", 0).tap("完成");
        p.row("add_height_list", 1);
        HealthSupport.typeInDialog("172");
        p.tap("确定").tap("保存");
        // Height is given but weight is not, so the save names the weight and nothing reaches the
        // server.
        assertEquals("请选择体重", p.toast());
        assertEquals(0, BackendServer.rows("heightWeight", Accounts.PHONE).size());
    }
}
