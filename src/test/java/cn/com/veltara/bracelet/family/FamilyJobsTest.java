/*
 * Tests the emergency-contacts screens, the FamilyActivity list and the AddFamilyActivity form,
 * through Person while signed in against the test backend. Members are created directly on the
 * server with member() before the list is opened with family(), because the list is loaded when
 * the activity opens. Each test then compares three views of the data: the texts and toasts on
 * screen, the server's rows read through SignedIn.rows, and the local copy from DBUtil.getFamily.
 * The form tests cover adding, picking from contacts, editing and the input checks that refuse a
 * request before anything is sent.
 */
package cn.com.veltara.bracelet.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.family.activity.AddFamilyActivity;
import cn.com.veltara.bracelet.family.activity.FamilyActivity;

import com.google.gson.JsonObject;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emergency contacts, from the Home tab's family icon. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    @Before
    public void logIn() throws Exception {
        // Each test starts from fresh server state, signed in as Accounts.PHONE.
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
    }

    private static void member(String name, String phone) throws Exception {
        // Posts a member with avatar 2, SMS alerts on (messageStatus 1) and call alerts off
        // (phoneStatus 0); the switch test relies on these starting values.
        Accounts.call("http://x/rbh-patientApi/api_patient/family/post", new JSONObject().put("name", name)
                .put("phone", phone).put("img", 2).put("messageStatus", 1).put("phoneStatus", 0));
    }

    private static Person family() {
        return new Person().open(new Intent(RuntimeEnvironment.getApplication(), FamilyActivity.class));
    }

    private static JsonObject server(String name) {
        // Returns the first server row with that name, or null, which the delete test uses to
        // confirm removal.
        for (JsonObject row : SignedIn.rows("family")) if (name.equals(row.get("name").getAsString())) return row;
        return null;
    }

    private static CheckBox box(Person p, int row, int id) {
        RecyclerView list = p.current().findViewById(R.id.rv_my_family);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must already be on screen.
        return list.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(id); // row 0 is the header
    }

    @Test
    public void theListShowsTheMembersTheServerHolds() throws Exception {
        member("妈妈", "13900000001");
        Person p = family();
        assertTrue(p.sees("妈妈"));
        assertTrue(p.sees("13900000001"));
        assertEquals("妈妈", DBUtil.getFamily().get(0).getName());
    }

    @Test
    public void theRowSwitchesTurnSmsAndCallAlertsOnAndOff() throws Exception {
        member("妈妈", "13900000001");
        Person p = family();
        assertTrue(p.sees("妈妈"));
        // SMS starts on, so one click turns it off: the toast, the server and the local copy are
        // all expected to show 0.
        box(p, 0, R.id.cb_sms_alert).performClick();
        p.settle();
        assertEquals("短信通知已关闭", p.toast());
        assertEquals(0, server("妈妈").get("messageStatus").getAsInt());
        assertEquals(0, DBUtil.getFamily().get(0).getMessageStatus());

        // Call alerts start off, so this click turns them on and every view should show 1.
        box(p, 0, R.id.cb_phone_alert).performClick();
        p.settle();
        assertEquals("电话通知已开启", p.toast());
        assertEquals(1, server("妈妈").get("phoneStatus").getAsInt());
        assertEquals(1, DBUtil.getFamily().get(0).getPhoneStatus());
    }

    @Test
    public void aLongPressDeletesTheMember() throws Exception {
        member("妈妈", "13900000001");
        member("爸爸", "13900000002");
        Person p = family();
        assertTrue(p.sees("爸爸"));
        // The long press asks for confirmation; the deletion only happens after the confirm button
        // is tapped.
        p.longTap("爸爸").tap("确定");
        assertEquals("删除成功", p.toast());
        assertNull(server("爸爸"));
        assertFalse(p.texts().contains("爸爸"));
        assertTrue(p.texts().contains("妈妈"));
        // The local copy also drops the deleted member, leaving only the other one.
        assertEquals(1, DBUtil.getFamily().size());
    }

    @Test
    public void aMemberIsAddedWithAvatarAndSwitches() {
        Person p = family();
        p.tap("btn_add_family");
        assertTrue(p.current() instanceof AddFamilyActivity);
        p.type("et_family_nick_name", "姐姐").type("et_phone", "13900000003");
        // Choosing the third default avatar is expected to store img 3.
        p.tap("iv_family_icon").tap("默认三");
        // Only the call switch is turned on, so the asserts expect phoneStatus 1 and messageStatus
        // 0.
        p.tap("sch_phone_alert");
        p.tap("确定添加");
        assertEquals("添加成功", p.toast());
        // Lets fake time run so the form can close and the list can reload before it is checked.
        p.waitMs(1200);
        assertTrue(p.current() instanceof FamilyActivity);
        assertTrue(p.sees("姐姐"));
        JsonObject row = server("姐姐");
        assertEquals("13900000003", row.get("phone").getAsString());
        assertEquals(3, row.get("img").getAsInt());
        assertEquals(1, row.get("phoneStatus").getAsInt());
        assertEquals(0, row.get("messageStatus").getAsInt());
    }

    @Test
    public void aMemberIsPickedFromThePhoneContacts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The "type" extra of "add" opens the form in add mode instead of edit mode.
        Person p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), AddFamilyActivity.class).putExtra("type", "add"));
        // READ_CONTACTS is granted up front so the picker can read the phone's contacts; picking
        // fills both the name and the number.
        p.tap("et_phone_list").pick("王叔叔"); // in the phone's contacts
        assertTrue(p.sees("王叔叔"));
        assertTrue(p.sees("13900000007"));
        p.tap("确定添加");
        assertEquals("添加成功", p.toast());
        assertEquals("13900000007", server("王叔叔").get("phone").getAsString());
    }

    @Test
    public void aMemberIsEditedFromItsRow() throws Exception {
        member("妈妈", "13900000001");
        // A second member with the opposite switches (SMS off, calls on), used to check that
        // editing one member leaves the other alone.
        Accounts.call("http://x/rbh-patientApi/api_patient/family/post", new JSONObject().put("name", "爸爸")
                .put("phone", "13900000002").put("img", 1).put("messageStatus", 0).put("phoneStatus", 1));
        Person p = family();
        assertTrue(p.sees("妈妈"));
        p.row("rv_my_family", 1);
        assertTrue(p.current() instanceof AddFamilyActivity);
        assertTrue(p.sees("修改信息"));
        p.type("et_family_nick_name", "母亲").type("et_phone", "13900000009");
        p.tap("确定修改");
        assertEquals("修改成功", p.toast());
        p.waitMs(1200);
        assertTrue(p.current() instanceof FamilyActivity);
        assertTrue(p.sees("母亲"));
        assertEquals("13900000009", server("母亲").get("phone").getAsString());
        assertEquals(0, server("爸爸").get("messageStatus").getAsInt()); // the other member's switches stay as they were
        // Still two rows, so the edit replaced the member instead of adding a new one.
        assertEquals(2, SignedIn.rows("family").size());
    }

    @Test
    public void aSwitchRightAfterComingBackFromAddReachesTheServer() {
        Person p = family();
        // A member added here starts with SMS off, so the click below must set messageStatus to 1
        // on the server and locally.
        p.tap("btn_add_family").type("et_family_nick_name", "哥哥").type("et_phone", "13900000004").tap("确定添加").waitMs(1200);
        box(p, 0, R.id.cb_sms_alert).performClick();
        p.settle();
        assertEquals(1, server("哥哥").get("messageStatus").getAsInt());
        assertEquals(1, DBUtil.getFamily().get(0).getMessageStatus());
    }

    @Test
    public void anEmptyNameOrABadPhoneIsRefusedAndNothingIsSent() {
        Person p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), AddFamilyActivity.class).putExtra("type", "add"));
        // The name is checked first: with a valid phone and no name, the empty-name toast appears.
        p.type("et_phone", "13900000003").tap("确定添加");
        assertEquals("家属昵称不能为空", p.toast());
        // An 11-digit number starting with 2 fails the format check.
        p.type("et_family_nick_name", "姐姐").type("et_phone", "23900000003").tap("确定添加");
        assertEquals("手机号格式不正确", p.toast());
        p.type("et_phone", "").tap("确定添加");
        assertEquals("手机号不能为空", p.toast());
        // A 10-digit number also fails the format check, after the empty-phone case above.
        p.type("et_phone", "1390000000").tap("确定添加");
        assertEquals("手机号格式不正确", p.toast());
        // None of the refused attempts reached the server, and the form is still open.
        assertTrue(SignedIn.rows("family").isEmpty());
        assertTrue(p.current() instanceof AddFamilyActivity);
    }

}
