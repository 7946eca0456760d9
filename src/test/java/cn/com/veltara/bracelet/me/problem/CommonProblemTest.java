/*
 * Checks that the FAQ screen lists the questions served by the test backend, and that tapping the
 * first group of elv_common_problem makes the steps of its answer appear.
 */
package cn.com.veltara.bracelet.me.problem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.me.problem.activity.CommonProblemActivity;

/** The FAQ lists the server's questions and a tap opens one answer. */
@RunWith(RobolectricTestRunner.class)
public class CommonProblemTest {

    @Test
    public void questionsAreListedAndATapShowsItsAnswer() throws Exception {
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
        Person p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), CommonProblemActivity.class));
        assertTrue(p.sees("手环如何绑定？"));
        assertTrue(p.sees("如何升级固件？"));
        // The answer text is not shown before the tap. It is matched by substring because one view
        // can hold several steps.
        assertFalse(shows(p, "打开蓝牙"));
        p.row("elv_common_problem", 0);
        assertTrue(shows(p, "打开蓝牙"));
        assertTrue(shows(p, "靠近手环，选择扫描到的设备"));
    }

    /**
     * True when any visible text contains the part, whereas texts().contains needs an exact match.
     */
    private static boolean shows(Person p, String part) {
        for (String t : p.texts()) if (t.contains(part)) return true;
        return false;
    }
}
