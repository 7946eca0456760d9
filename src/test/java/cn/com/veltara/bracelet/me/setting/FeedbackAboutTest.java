/*
 * Covers the feedback, About us and Contact us screens with a signed-in account. Feedback goes
 * through the toolbar's submit menu item. It is checked both by its toast and by the feedback row
 * BackendServer stores for the phone. The other two screens are checked by the text they show and
 * by what a row tap does.
 */
package cn.com.veltara.bracelet.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.setting.aboutme.AboutUsActivity;
import cn.com.veltara.bracelet.me.setting.aboutme.contactme.ContactUsActivity;
import cn.com.veltara.bracelet.me.setting.feedback.FeedbackActivity;
import cn.com.veltara.bracelet.server.BackendServer;

/** Feedback (and the empty-text rule), the version in About us, contact details copied. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {

    @Before
    public void logIn() throws Exception {
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
    }

    private static Person open(Class<?> screen) {
        return new Person().open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void feedbackReachesTheServer() {
        Person p = open(FeedbackActivity.class);
        p.type("et_content", "夜间提醒很及时");
        // The submit action is a menu item, so the shadow activity clicks it instead of a view
        // being tapped. The half-second wait lets the server reply and its toast arrive.
        shadowOf(p.current()).clickMenuItem(R.id.action_submit);
        p.waitMs(500);
        assertEquals("我们已经收到您的反馈", p.toast());
        // The server keeps the feedback text under the key context.
        assertEquals("夜间提醒很及时", BackendServer.rows("feedback", Accounts.PHONE).get(0).get("context").getAsString());
        assertTrue(p.texts().contains("意见反馈"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        Person p = open(FeedbackActivity.class);
        shadowOf(p.current()).clickMenuItem(R.id.action_submit);
        p.waitMs(500);
        assertEquals("内容不能为空", p.toast());
        // With empty text, only the refusal toast appears, and the server holds no feedback row.
        assertEquals(0, BackendServer.rows("feedback", Accounts.PHONE).size());
    }

    @Test
    public void aboutUsShowsTheVersion() {
        Person p = open(AboutUsActivity.class);
        assertTrue(p.sees("版本号：1.0"));
        // Row 2 of rv_about_me leads to the disclaimer.
        p.row("rv_about_me", 2);
        assertTrue(p.sees("免责声明"));
    }

    @Test
    public void aContactRowIsCopiedToTheClipboard() {
        Person p = open(ContactUsActivity.class);
        assertTrue(p.sees("客服电话"));
        // Row 2 of rv_contact_us holds the service number. Tapping it places the number as the
        // first item of the primary clip and shows a toast.
        p.row("rv_contact_us", 2);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-000-0000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("您已经复制到剪贴板", p.toast());
    }
}
