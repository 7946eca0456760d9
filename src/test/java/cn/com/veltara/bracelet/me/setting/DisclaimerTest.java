/*
 * Opens the disclaimer screen without signing in, then checks its title and that its WebView was
 * given the page bundled in the app's assets.
 */
package cn.com.veltara.bracelet.me.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.me.setting.aboutme.disclaimer.DisclaimerActivity;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerTest {

    @Test
    public void disclaimerShowsTheBundledPageUnderItsTitle() {
        Person p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), DisclaimerActivity.class));
        assertEquals(true, p.texts().contains("免责声明"));
        WebView web = p.current().findViewById(R.id.user_agree_web);
        // Robolectric's WebView shadow records the last URL passed to loadUrl, so the load is
        // checked without rendering anything.
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
    }
}
