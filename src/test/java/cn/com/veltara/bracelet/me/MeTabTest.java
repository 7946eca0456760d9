/*
 * Opens the Me tab alone inside Host, a bare AppCompat activity, for a signed-in account whose
 * real name was first set on the server. The tests check the header name and its local copy,
 * replacing the avatar from a picked picture, the completeness figure and its prompt, the
 * connection icon switched by an EventBus ConnectBleBean, and the screens that the report entries
 * and the grid open. Every test starts from openTheTab, so each one sees the same server data.
 */
package cn.com.veltara.bracelet.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.common.helper.DBUtil;
import cn.com.veltara.bracelet.common.net.ServerAddress;
import cn.com.veltara.bracelet.me.device.activity.MyDeviceActivity;
import cn.com.veltara.bracelet.me.favorite.FavoriteActivity;
import cn.com.veltara.bracelet.me.fragment.MeFragment;
import cn.com.veltara.bracelet.me.healthy.AnalysisReportActivity;
import cn.com.veltara.bracelet.me.healthy.CaseReportActivity;
import cn.com.veltara.bracelet.me.healthy.ConnectBleBean;
import cn.com.veltara.bracelet.me.operationguide.OperationGuideActivity;
import cn.com.veltara.bracelet.me.problem.activity.CommonProblemActivity;
import cn.com.veltara.bracelet.server.BackendServer;

/** The Me tab's header, completeness prompt, connection icon and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a common phone screen: the header and the whole grid fit
public class MeTabTest {

    /** Holds the Me tab as the main screen does. */
    public static class Host extends AppCompatActivity implements MeFragment.OnFragmentInteractionListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat needs an AppCompat theme in place before super.onCreate, or it refuses to
            // build the activity.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // commitNow, unlike commit, attaches the fragment before onCreate returns, so its
            // views exist as soon as the screen is open.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        }

        @Override
        public void onFragmentInteraction(Uri uri) {
        }
    }

    private Person p;

    @Before
    public void openTheTab() throws Exception {
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
        // Set on the server before the screen opens, so the tab's first load shows the name.
        Accounts.call("http://x/rbh-healthfileApi/api_baseInfo/put", new JSONObject().put("realName", "张三"));
        p = new Person().open(new Intent(RuntimeEnvironment.getApplication(), Host.class));
    }

    @Test
    public void headerShowsTheNameFromTheServer() {
        assertTrue(p.sees("张三"));
        // The name is also kept in the local user record.
        assertEquals("张三", DBUtil.getUser().getRealName());
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheAvatar() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            // A small 8×8 PNG written to the cache directory is enough for the picker to return a
            // real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        p.tap("iv_avatar").pick(photo);
        // The path the server stored for the new avatar.
        String stored = BackendServer.user(Accounts.PHONE).get("avatar").getAsString();
        // the server answers its stored path as a full address on the host the app called
        assertEquals(System.getProperty(ServerAddress.PROPERTY) + stored, DBUtil.getUser().getAvatar());
    }

    @Test
    public void completenessIsShownAndALowOneIsPrompted() {
        // With only the real name filled in, the tab is expected to show 17%.
        assertTrue(p.sees("资料完整度 17%"));
        // The prompt appears only after a delay, so the test waits 6.5 s before looking for it.
        p.waitMs(6500);
        assertTrue(p.sees("去完善"));
        p.tap("去完善");
        boolean sent = false;
        // Looks through every broadcast sent so far for "healthy", the same action that
        // MainJobsTest shows switches the main screen to the Me tab.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) sent |= "healthy".equals(i.getAction());
        assertTrue(sent);
    }

    @Test
    public void connectionIconFollowsTheBraceletAndOpensMyDevice() {
        ImageView icon = p.current().findViewById(R.id.me_connect_img);
        // getCreatedFromResId tells which mipmap the icon was loaded from, so the image can be
        // told apart without comparing bitmaps.
        assertEquals(R.mipmap.me_bg_unconected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A connected ConnectBleBean on the default bus is all it takes to switch the icon.
        EventBus.getDefault().post(new ConnectBleBean(true));
        p.settle();
        assertEquals(R.mipmap.me_bg_connection, shadowOf(icon.getDrawable()).getCreatedFromResId());
        p.tap("me_connect_img");
        assertTrue(p.current() instanceof MyDeviceActivity);
    }

    @Test
    public void caseAndAnalysisReportsOpenUnderTheirTitles() {
        p.tap("医案报告");
        assertTrue(p.current() instanceof CaseReportActivity);
        assertTrue(p.sees("医案报告"));
        // Back returns to the tab, so the next entry is tapped from the same screen.
        p.back();
        p.tap("分析报告");
        assertTrue(p.current() instanceof AnalysisReportActivity);
        assertTrue(p.sees("分析报告"));
    }

    @Test
    public void gridOpensFavouritesOperationGuideAndFaq() {
        p.tap("我的收藏");
        assertTrue(p.current() instanceof FavoriteActivity);
        p.back();
        p.tap("操作指南");
        assertTrue(p.current() instanceof OperationGuideActivity);
        p.back();
        p.tap("常见问题");
        assertTrue(p.current() instanceof CommonProblemActivity);
        // The FAQ list must be filled, not just opened.
        assertTrue(p.sees("手环如何绑定？"));
    }
}
