/*
 * Signs in before each test, fills the basic information screen row by row, saves it, and checks
 * both the server's user record and a freshly opened screen. The name and doctor code are typed
 * into text dialogs, sex is a choice, and the remaining rows are wheels confirmed as they open. A
 * second test shows that saving with only the name filled is refused and leaves the record
 * unchanged.
 */
package cn.com.veltara.bracelet.me.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.me.healthy.baseinf.BaseInformationActivity;
import cn.com.veltara.bracelet.server.BackendServer;

/** Basic information entered, saved to the server, shown again from it; the required rows. */
@RunWith(RobolectricTestRunner.class)
public class BaseInformationTest {

    @Before
    public void logIn() throws Exception {
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
    }

    private Person open() {
        return new Person().open(new Intent(RuntimeEnvironment.getApplication(), BaseInformationActivity.class));
    }

    private static JsonObject account() {
        return BackendServer.user(Accounts.PHONE);
    }

    @Test
    public void basicInformationIsSavedAndShownAgain() {
        Person p = open();
        p.row("base_information_list", 0);
        HealthSupport.typeInDialog("张三");
        p.tap("确定");
        p.row("base_information_list", 1).tap("女");
        // The three wheel rows are confirmed without being turned, so the stored height 80 and
        // weight 51 are the values those wheels open on. Choosing 女 is stored as sex 2.
        p.row("base_information_list", 3).tap("完成");
        p.row("base_information_list", 4).tap("完成");
        p.row("base_information_list", 2).tap("完成");
        p.row("base_information_list", 5);
        HealthSupport.typeInDialog("D1001");
        p.tap("确定");
        p.tap("保存");
        assertEquals("保存成功", p.toast());
        assertEquals("张三", account().get("realName").getAsString());
        assertEquals(2, account().get("sex").getAsInt());
        assertEquals(80, account().get("height").getAsInt());
        assertEquals(51, account().get("weight").getAsInt());
        assertEquals("D1001", account().get("doctorCode").getAsString());

        p.back();
        // A new Person on a new screen proves the values come back from the server, not from the
        // screen that entered them.
        Person again = open();
        assertTrue(again.sees("张三"));
        assertTrue(again.texts().contains("80cm"));
        assertTrue(again.texts().contains("51kg"));
        assertTrue(again.texts().contains("D1001"));
    }

    @Test
    public void anEmptyRequiredRowIsRefused() {
        Person p = open();
        p.row("base_information_list", 0);
        HealthSupport.typeInDialog("李四");
        p.tap("确定");
        p.tap("保存");
        assertEquals("请填写完整信息", p.toast());
        // has() is checked first so that an account with no realName passes; the assertion fails
        // only if the refused name was written.
        assertFalse(account().has("realName") && "李四".equals(account().get("realName").getAsString()));
    }
}
