/*
 * Drives the login and register forms through Person against a local BackendServer and checks the
 * toast that each invalid input gives. setUp points the app at that server through the
 * ServerAddress system property and grants phone-state permission before any screen opens.
 * tearDown stops the server, so each test starts with an empty one. The register test then asks
 * the server that neither an SMS code nor a user was recorded, so each refusal is checked both on
 * screen and on the server.
 */
package cn.com.veltara.bracelet.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The input rules (InputCheckUtil) the account forms rest on: what they refuse, and that nothing is sent then. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        // BackendServer.start returns the port it listens on, and the property is set before
        // Person.launch so the app's requests reach this server.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + BackendServer.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void loginRefusesAnEmptyOrMalformedPhoneAndAShortPassword() {
        Person p = Person.launch().tap("welcome_jump");
        p.type("et_login_pwd", "secret1").tap("btn_login");
        assertEquals("手机号不能为空", p.toast());
        // Eleven digits with a leading 2 are refused as malformed, so the rule is not just a
        // length check.
        p.type("et_login_phone", "23800138000").tap("btn_login");
        assertEquals("手机号格式不正确", p.toast());
        // The phone is valid now, so the password rule is reached: two characters fall below the
        // three the message names.
        p.type("et_login_phone", PHONE).type("et_login_pwd", "ab").tap("btn_login");
        assertEquals("密码长度应为3到16位", p.toast());
        // Ten digits are refused with the same message as the wrong leading digit.
        p.type("et_login_phone", "1380013800").tap("btn_login");
        assertEquals("手机号格式不正确", p.toast());
        // After every refusal the user is still on the login screen.
        assertTrue(p.current() instanceof LoginRegisterActivity);
    }

    @Test
    public void registerRefusesABadCodeOrDifferingPasswordsAndSendsNothing() {
        Person p = Person.launch().tap("welcome_jump").tap("rb_register");
        p.tap("btn_get_veri_code");
        assertEquals("手机号不能为空", p.toast());
        // A refused code request must leave no code on the server for the phone.
        assertNull(BackendServer.lastSmsCode(PHONE));
        p.type("et_phone", PHONE).type("et_veri_code", "123").type("et_pwd", "secret1")
                .type("et_pwd_again", "secret1").tap("btn_register");
        assertEquals("请输入正确的验证码", p.toast());
        p.type("et_veri_code", "123456").type("et_pwd_again", "secret2").tap("btn_register");
        assertEquals("两次输入的密码不一致", p.toast());
        p.type("et_pwd_again", "secret1").type("et_doctor_number", "1234567").tap("btn_register");
        assertEquals("医师编码格式错误", p.toast());
        // None of the refused attempts may have created the account.
        assertNull(BackendServer.user(PHONE));
    }
}
