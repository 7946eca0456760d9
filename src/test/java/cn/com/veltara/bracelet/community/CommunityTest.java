/*
 * Opens CommunityFragment inside a minimal Host activity after signing in through Accounts, then
 * uses Person to check the server's banner, the care-centre and patient-story lists, the pages
 * their rows open, and the share intents. Expected page URLs are built from the
 * ServerAddress.PROPERTY system property, so they follow whatever base address the test server
 * sets. Each started activity is recorded, and sent() takes the next one in order, so share
 * assertions have to follow the taps that caused them.
 */
package cn.com.veltara.bracelet.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.community.activity.CareForCoreActivity;
import cn.com.veltara.bracelet.community.activity.PatientShareActivity;

/** The Community tab with the server's banner, articles and stories, and sharing. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /** Holds the Community tab as the main screen does. */
    public static class Host extends AppCompatActivity implements CommunityFragment.OnFragmentInteractionListener {
        /**
         * The theme is set before super.onCreate so it applies to the inflated views; commitNow
         * attaches the fragment before onCreate returns.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityFragment()).commitNow();
        }

        @Override
        public void onFragmentInteraction(Uri uri) {
        }
    }

    private Person p;

    @Before
    public void openTheTab() throws Exception {
        // Starts the backend and signs in before the screen opens, because the tab requests its
        // content as it loads.
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
        p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), Host.class));
    }

    @Test
    public void bannerShowsTheServersPictures() {
        assertTrue(p.sees("发作时如何正确护理"));
        Banner banner = p.current().findViewById(R.id.banner);
        // The Banner's first child is its ViewPager, whose adapter count is expected to equal the
        // two pictures the server returns.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void careCentreListsItsArticlesAndARowOpensThePage() {
        assertTrue(p.sees("发作时如何正确护理"));
        assertTrue(p.sees("规律服药的重要性"));
        // Taps the first row of the care list, which is expected to open the article page for file
        // 1.
        p.row("care_for_recycleview", 0);
        assertTrue(p.current() instanceof CareForCoreActivity);
        WebView web = p.current().findViewById(R.id.myweb);
        assertEquals(System.getProperty(ServerAddress.PROPERTY) + "/files/community/1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void patientStoriesListTheirStoriesAndARowOpensThePage() {
        ((ViewPager) p.find("community_page")).setCurrentItem(1);
        assertTrue(p.settle().sees("我和手环的一百天"));
        p.row("share_fragment", 0);
        assertTrue(p.current() instanceof PatientShareActivity);
        assertTrue(p.sees("病友分享"));
        WebView web = p.current().findViewById(R.id.share_web);
        assertEquals(System.getProperty(ServerAddress.PROPERTY) + "/files/community/3.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theAppAndAStoryAreSharedThroughTheShareSheet() {
        Toolbar toolbar = p.current().findViewById(R.id.community_toolbar);
        // Fires the toolbar's share item as if tapped, so the chooser intent is recorded.
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent app = sent();
        assertEquals("关爱手环", app.getStringExtra(Intent.EXTRA_SUBJECT));

        ((ViewPager) p.find("community_page")).setCurrentItem(1);
        p.settle().sees("我和手环的一百天");
        p.row("share_fragment", 0);
        // The story page's own menu share is clicked; its text must end with the story's URL.
        shadowOf(p.current()).clickMenuItem(R.id.action_share);
        Intent story = sent();
        assertTrue(story.getStringExtra(Intent.EXTRA_TEXT).endsWith(System.getProperty(ServerAddress.PROPERTY) + "/files/community/3.html"));
    }

    /** The share sheet's own intent (ACTION_SEND inside the chooser). */
    private static Intent sent() {
        // Each call consumes one recorded start, so two shares need two calls in the order they
        // happened.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }
}
