/*
 * Signs in before each test and covers three things: seizure types picked from a catalogue,
 * treatments added, edited and deleted, and the setup flow that moves through the health screens
 * with the isRegister extra. Each setup step stores its index in the "completeHealthy" preference.
 * A relaunch uses that index to return to the step that was left, and finishing the last step
 * leads to the main screen with the index set to -1. Server effects are checked through
 * BackendServer rows.
 */
package cn.com.veltara.bracelet.me.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.helper.SPUtil;
import cn.com.veltara.bracelet.me.healthy.attack.AttackInformationActivity;
import cn.com.veltara.bracelet.me.healthy.baseinf.BaseInformationActivity;
import cn.com.veltara.bracelet.me.healthy.cure.AddCureStepActivity;
import cn.com.veltara.bracelet.me.healthy.cure.CureStepActivity;
import cn.com.veltara.bracelet.me.healthy.dose.DoseHistoryActivity;
import cn.com.veltara.bracelet.me.healthy.inspect.InspectResultActivity;
import cn.com.veltara.bracelet.main.MainActivity;
import cn.com.veltara.bracelet.server.BackendServer;

/** Seizure types, treatments, the setup steps. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordJobsTest {

    @Before
    public void logIn() throws Exception {
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
    }

    private Person open(Class<?> cls, boolean register) {
        // With register true each screen runs as a setup step; false opens it as a plain edit
        // screen.
        return new Person().open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("isRegister", register));
    }

    @Test
    public void aSeizureTypeIsPickedFromTheCatalogueSavedAndRemoved() {
        Person p = open(AttackInformationActivity.class, false);
        p.row("attack_information_list", 0);
        assertTrue(p.sees("全面性起源"));
        // In the catalogue a top-level category is chosen and saved, and the row then shows the
        // full path the server stores.
        p.tap("全面性起源").tap("保存");
        assertTrue(p.sees("全面性起源/运动性/强直-阵挛"));
        p.tap("保存");
        assertEquals("发作信息保存成功", p.toast());
        assertEquals("全面性起源/运动性/强直-阵挛", BackendServer.rows("attack", Accounts.PHONE).get(0).get("type").getAsString());

        p.back();
        Person again = open(AttackInformationActivity.class, false);
        assertTrue(again.sees("全面性起源/运动性/强直-阵挛"));
        again.row("attack_information_list", 1);
        android.support.v7.widget.RecyclerView list = again.current().findViewById(R.id.attack_information_list);
        // The clear control at position 1 is clicked directly through the list's view holder.
        // Afterwards the screen is settled before saving.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.person_info_right).performClick();
        again.settle().tap("保存");
        // The cleared type is saved as an empty string, not removed.
        assertEquals("", BackendServer.rows("attack", Accounts.PHONE).get(0).get("type").getAsString());
    }

    @Test
    public void aTreatmentIsAddedFromTheCatalogueAndDeleted() {
        Person p = open(CureStepActivity.class, false);
        p.row("cure_information_list", 0);
        assertEquals(null, p.toast()); // a new treatment: the server holds nothing for it yet, no error
        // Rows 0, 1 and 2 are the date, hospital and department; row 4 opens the treatment
        // catalogue, and row 3 is left empty.
        p.row("add_cure_step_list", 0).tap("确定");
        p.row("add_cure_step_list", 1);
        HealthSupport.typeInDialog("协和医院");
        p.tap("确定");
        p.row("add_cure_step_list", 2);
        HealthSupport.typeInDialog("神经内科");
        p.tap("确定");
        p.row("add_cure_step_list", 4);
        assertTrue(p.sees("药物治疗"));
        p.tap("保存");
        assertTrue(p.sees("药物治疗/单药治疗"));
        p.tap("保存");
        assertEquals(1, BackendServer.rows("cure", Accounts.PHONE).size());
        assertEquals("协和医院", BackendServer.rows("cure", Accounts.PHONE).get(0).get("hospital").getAsString());
        assertTrue(p.current() instanceof CureStepActivity);
        assertTrue(p.sees("药物治疗/单药治疗"));

        // the row just added is edited and deleted without leaving the list
        p.row("cure_information_list", 1);
        assertTrue(p.sees("协和医院"));
        p.row("add_cure_step_list", 1);
        HealthSupport.typeInDialog("天坛医院");
        // Saving the edit keeps one server row, now with the new hospital, and stays on the
        // treatment list.
        p.tap("确定").tap("保存");
        assertEquals(1, BackendServer.rows("cure", Accounts.PHONE).size());
        assertEquals("天坛医院", BackendServer.rows("cure", Accounts.PHONE).get(0).get("hospital").getAsString());
        assertTrue(p.current() instanceof CureStepActivity);
        assertTrue(open(CureStepActivity.class, false).sees("药物治疗/单药治疗")); // named as picked when listed again
        // The long press and delete happen on the first screen, and the reopened list confirms the
        // row is gone.
        p.longTap("药物治疗/单药治疗").tap("确定");
        assertEquals("删除成功", p.toast());
        assertEquals(0, BackendServer.rows("cure", Accounts.PHONE).size());

        p.back();
        Person again = open(CureStepActivity.class, false);
        assertFalse(again.texts().contains("药物治疗/单药治疗"));
    }

    @Test
    public void aTreatmentSavedWithoutDepartmentOpensFromTheList() throws Exception {
        // saved with the department left empty (this app asks for one), through the app's own request
        Accounts.call("http://x/rbh-healthfileApi/cure_step/put", new JSONObject().put("time", "2020.05.01")
                .put("hospital", "协和医院").put("room", "").put("remark", "").put("curestep", "{\"11\":\"单药治疗\"}"));
        Person p = open(CureStepActivity.class, false);
        // The list builds its label from the stored curestep map even though the department is
        // empty.
        assertTrue(p.sees("药物治疗/单药治疗"));
        // Row 0 of the treatment list opens a new treatment, so stored ones start at row 1.
        p.row("cure_information_list", 1);
        assertTrue(p.current() instanceof AddCureStepActivity);
        assertTrue(p.sees("协和医院"));
    }

    @Test
    public void aTreatmentWithoutHospitalIsRefused() {
        Person p = open(CureStepActivity.class, false);
        p.row("cure_information_list", 0);
        p.row("add_cure_step_list", 0).tap("确定");
        p.tap("保存");
        assertEquals("请填写完整信息", p.toast());
        assertEquals(0, BackendServer.rows("cure", Accounts.PHONE).size());
    }

    @Test
    public void theSetupStepsStoreTheirIndexAsTheyGo() {
        Person p = open(BaseInformationActivity.class, true);
        // The default of -1 means a missing key fails here; opening the first setup step must
        // store 0.
        assertEquals(0, SPUtil.getInt(RuntimeEnvironment.getApplication(), "completeHealthy", -1));
        // In setup mode the name is row 1, one below where it sits on the plain screen in the
        // basic information tests.
        p.row("base_information_list", 1);
        HealthSupport.typeInDialog("王五");
        p.tap("确定");
        p.row("base_information_list", 2).tap("男");
        p.row("base_information_list", 3).tap("完成");
        p.row("base_information_list", 4).tap("完成");
        p.row("base_information_list", 5).tap("完成");
        p.tap("下一步");
        // Each 下一步 stores the index of the next step: 1, then 2, then 3 when the medication step
        // opens.
        assertEquals(1, SPUtil.getInt(RuntimeEnvironment.getApplication(), "completeHealthy", -1));
        p.tap("下一步");
        assertEquals(2, SPUtil.getInt(RuntimeEnvironment.getApplication(), "completeHealthy", -1));
        p.tap("下一步");
        assertTrue(p.current() instanceof DoseHistoryActivity);
        assertEquals(3, SPUtil.getInt(RuntimeEnvironment.getApplication(), "completeHealthy", -1));
    }

    @Test
    public void theSplashResumesTheSetupWhereItWasLeftAndItEndsOnTheMainScreen() {
        Person p = open(BaseInformationActivity.class, true);
        p.row("base_information_list", 1);
        HealthSupport.typeInDialog("王五");
        p.tap("确定");
        p.row("base_information_list", 2).tap("男");
        p.row("base_information_list", 3).tap("完成");
        p.row("base_information_list", 4).tap("完成");
        p.row("base_information_list", 5).tap("完成");
        p.tap("下一步").tap("下一步").tap("下一步");
        assertTrue(p.current() instanceof DoseHistoryActivity);

        // the person leaves the app here and starts it again
        Person again = Person.launch().waitMs(3500);
        // The relaunch waits 3.5 s for the splash screen, which reads index 3 and reopens the
        // medication step in setup mode.
        assertTrue(again.current() instanceof DoseHistoryActivity);
        assertTrue(again.current().getIntent().getBooleanExtra("isRegister", false));
        // row 0 is the progress header
        again.row("dose_information_list", 1).tap("确定");
        // The rows are shifted by one from the plain medication screen: date at 1, drug at 2, dose
        // at 3, intake time at 4.
        again.row("dose_information_list", 2).row("current_list", 0).tap("保存");
        again.row("dose_information_list", 3).tap("tv_ok");
        again.row("dose_information_list", 4).tap("确定");
        again.tap("下一步");
        assertTrue(again.current() instanceof InspectResultActivity);
        assertEquals(1, BackendServer.rows("doseCurrent", Accounts.PHONE).size());
        // The medication step saves one current-medication row before moving on to the results
        // step.
        assertEquals(4, SPUtil.getInt(RuntimeEnvironment.getApplication(), "completeHealthy", -1));
        again.tap("下一步");
        assertTrue(again.current() instanceof CureStepActivity);
        assertEquals(5, SPUtil.getInt(RuntimeEnvironment.getApplication(), "completeHealthy", -1));
        again.tap("下一步");
        assertTrue(again.current() instanceof MainActivity);
        // The default here is 0, so only an explicitly stored -1 passes; a removed key would
        // return 0 and fail.
        assertEquals(-1, SPUtil.getInt(RuntimeEnvironment.getApplication(), "completeHealthy", 0));
    }
}
