/*
 * Signs in before each test and covers the medical history screen and the video field of the
 * seizure screen. The history test fills each row, saves, compares the server's sicken row field
 * by field, and reopens the screen to see the same values. The refusal test checks two checks on
 * dialog input: an empty allergy answer and text that is too long. The video test uses a sparse
 * file and a frame registered with the media-metadata shadow to give a thumbnail, then offers a
 * file one byte over 20 MiB.
 */
package cn.com.veltara.bracelet.me.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.me.healthy.attack.AttackInformationActivity;
import cn.com.veltara.bracelet.me.healthy.sicken.SickenHistoryActivity;
import cn.com.veltara.bracelet.server.BackendServer;

/** Medical history; a seizure video picked on the seizure screen shows its thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class HealthHistoryTest {

    @Before
    public void logIn() throws Exception {
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
    }

    private Person open(Class<?> cls) {
        return new Person().open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @Test
    public void medicalHistoryIsSavedAndShownAgain() {
        Person p = open(SickenHistoryActivity.class);
        // The first row allows several choices, and the server stores the picked ones joined by a
        // comma.
        p.row("sicken_information_list", 0).tap("高热惊厥").tap("颅脑外伤").tap("确定");
        p.row("sicken_information_list", 1).tap("有");
        p.row("sicken_information_list", 2).tap("有");
        // Answering 有 on the allergy row opens a text dialog for the allergy itself.
        HealthSupport.typeInDialog("青霉素");
        p.tap("确定");
        p.row("sicken_information_list", 3).tap("否");
        p.row("sicken_information_list", 4).tap("完成");
        p.tap("保存");
        assertEquals("保存成功", p.toast());
        JsonObject saved = BackendServer.rows("sicken", Accounts.PHONE).get(0);
        assertEquals("高热惊厥,颅脑外伤", saved.get("pasthis").getAsString());
        assertEquals("有", saved.get("familyhis").getAsString());
        assertEquals("青霉素", saved.get("allergyhis").getAsString());
        assertEquals("否", saved.get("intellect").getAsString());

        p.back();
        Person again = open(SickenHistoryActivity.class);
        assertTrue(again.sees("高热惊厥,颅脑外伤"));
        assertTrue(again.sees("青霉素"));
        // The one-time value comes from a wheel confirmed untouched, so the expected text is read
        // back from the saved row instead of being written into the test.
        assertTrue(again.sees(saved.get("onetime").getAsString()));
    }

    @Test
    public void anEmptyAllergyIsRefusedAndTheDialogStays() {
        Person p = open(SickenHistoryActivity.class);
        p.row("sicken_information_list", 2).tap("有");
        // Confirming the allergy dialog while it is empty gives a toast, and the dialog's title
        // text is still on screen.
        p.tap("确定");
        assertEquals("请填入姓名", p.toast());
        assertTrue(p.texts().contains("药物过敏"));
        p.row("sicken_information_list", 0).tap("其他").tap("确定");
        // Choosing 其他 opens a text dialog. The 15 characters typed here are more than it takes, so
        // it refuses them as too long.
        HealthSupport.typeInDialog("一二三四五六七八九十一二三四五");
        p.tap("确定");
        assertEquals("输入内容过长", p.toast());
    }

    private static void pickVideo(Person p, File video) {
        p.tap("person_info_video").pick(video);
        assertEquals("video/*", p.otherApps.get(p.otherApps.size() - 1).getType());
    }

    @Test
    public void aSeizureVideoShowsItsThumbnailAndOneOver20MbIsRefused() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "attack.mp4");
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            // setLength makes a sparse 1 MiB (1,048,576 byte) file, which is under the limit
            // without writing any data.
            f.setLength(1024 * 1024);
        }
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The frame is keyed by the video's path, so the thumbnail lookup for that file returns
        // this 64×48 bitmap.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 0, frame);
        Person p = open(AttackInformationActivity.class);
        pickVideo(p, video);
        assertTrue(p.sees(video.getPath()));
        ImageView thumb = (ImageView) p.find("person_info_video");
        assertNotNull(thumb.getDrawable());
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);

        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.mp4");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 20 × 1024 × 1024 + 1 = 20,971,521 bytes is one byte over 20 MiB. After the refusal
            // the text field still holds the earlier video's path.
            f.setLength(20 * 1024 * 1024 + 1);
        }
        pickVideo(p, big);
        assertEquals("文件大于20M", p.toast());
        assertEquals(video.getPath(), ((TextView) p.find("person_info_videotxt")).getText().toString());
    }
}
