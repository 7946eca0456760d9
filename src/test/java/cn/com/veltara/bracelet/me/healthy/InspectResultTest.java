/*
 * Drives the inspection-result screens as a signed-in user and checks both what they show and the
 * rows BackendServer stores for the phone. Each test opens InspectResultActivity and taps row 0 of
 * inspect_information_list to reach AddResultActivity. There, fill and pick enter the date,
 * hospital, department and test items through dialogs. Photos are added on AddProjectImgActivity,
 * where addPhoto writes a PNG to the cache and hands it to the picker. Saving there stores an
 * inspectImage row, and saving the form afterwards stores the inspect row that refers to it. One
 * test holds the upload endpoint with a latch so that two uploads overlap.
 */
package cn.com.veltara.bracelet.me.healthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import cn.com.veltara.bracelet.Accounts;
import cn.com.veltara.bracelet.Person;
import cn.com.veltara.bracelet.me.healthy.inspect.AddProjectImgActivity;
import cn.com.veltara.bracelet.me.healthy.inspect.AddResultActivity;
import cn.com.veltara.bracelet.me.healthy.inspect.ImagePreviewActivity;
import cn.com.veltara.bracelet.me.healthy.inspect.InspectResultActivity;
import cn.com.veltara.bracelet.server.BackendServer;

/** Inspection results, their report photos, the full-screen preview. */
@RunWith(RobolectricTestRunner.class)
public class InspectResultTest {

    /**
     * Test item names as the item dialog lists them. The saved result's items JSON is keyed by
     * these same strings, so the checks read it with them.
     */
    private static final String EEG = "脑电图(EEG)";
    private static final String MRI = "磁共振(MRI)";

    /**
     * Results and images are stored per phone on the server, so every test first starts the
     * accounts and signs in Accounts.PHONE.
     */
    @Before
    public void logIn() throws Exception {
        Accounts.start();
        Accounts.signIn(Accounts.PHONE);
    }

    private Person open() {
        return new Person().open(new Intent(RuntimeEnvironment.getApplication(), InspectResultActivity.class));
    }

    /** On AddResultActivity: date, hospital, department and the test items ticked in the list dialog. */
    private static void fill(Person p, String hospital, String... projects) {
        // Rows 0 to 3 of inspect_result_list are date, hospital, department and test items. The
        // date picker is confirmed with whatever date it shows. Hospital and department are typed
        // into the newest dialog's text field before confirming.
        p.row("inspect_result_list", 0).tap("确定");
        p.row("inspect_result_list", 1);
        HealthSupport.typeInDialog(hospital);
        p.tap("确定");
        p.row("inspect_result_list", 2);
        HealthSupport.typeInDialog("神经内科");
        p.tap("确定");
        pick(p, projects);
    }

    /**
     * Opens the item dialog from row 3, ticks each given name in turn and confirms. With no names,
     * it confirms the dialog unchanged.
     */
    private static void pick(Person p, String... projects) {
        p.row("inspect_result_list", 3);
        for (String project : projects) p.tap(project);
        p.tap("确定");
    }

    /**
     * One adapter entry per chosen test item, which is what the counts after fill and pick check.
     */
    private static int projectsShown(Person p) {
        return ((RecyclerView) p.find("inspect_add_result_list")).getAdapter().getItemCount();
    }

    /** Taps the add tile and chooses a picture in the system picker the gallery opens. */
    private static void addPhoto(Person p, int rgb) throws Exception {
        // The add tile is always the last item of add_project_list, so its index is the count
        // minus one. With no photos the count is 1 and row 0 is tapped; after one photo, row 1.
        p.row("add_project_list", ((RecyclerView) p.find("add_project_list")).getAdapter().getItemCount() - 1);
        // The colour is part of the file name, so two photos of different colours are two files
        // rather than one overwritten file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report" + rgb + ".png");
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // OR-ing in 0xFF000000 makes the colour fully opaque: 0x3366CC becomes 0xFF3366CC.
        bmp.eraseColor(0xFF000000 | rgb);
        try (FileOutputStream os = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Answers the picker that the tile opened with this file, which starts the upload.
        p.pick(photo);
    }

    @Test
    public void aResultWithTwoPhotosIsAddedPreviewedReopenedAndDeleted() throws Exception {
        Person p = open();
        p.row("inspect_information_list", 0);
        fill(p, "协和医院", EEG);
        assertEquals(1, projectsShown(p));

        p.tap("add_project_img");
        assertTrue(p.current() instanceof AddProjectImgActivity);
        addPhoto(p, 0x3366CC);
        assertEquals("上传图片成功", p.toast());
        addPhoto(p, 0xCC6633);
        // Three items: the two photos plus the add tile.
        assertEquals(3, ((RecyclerView) p.find("add_project_list")).getAdapter().getItemCount());

        p.row("add_project_list", 0);
        assertTrue(p.current() instanceof ImagePreviewActivity);
        // The preview counter shows the page over the total. Moving the pager to index 1 must turn
        // 1/2 into 2/2 once the UI has settled.
        assertTrue(p.sees("1/2"));
        ((ViewPager) p.find("image_viewpager")).setCurrentItem(1);
        assertTrue(p.settle().sees("2/2"));
        p.tap("image_back");

        // The first save belongs to the photo screen. It stores an inspectImage row whose imgs
        // field joins both photos with 、, so splitting it gives 2.
        p.tap("保存");
        assertTrue(p.current() instanceof AddResultActivity);
        JsonObject images = BackendServer.rows("inspectImage", Accounts.PHONE).get(0);
        assertEquals(EEG, images.get("item").getAsString());
        assertEquals(2, images.get("imgs").getAsString().split("、").length);

        // The second save stores the result. Its items field is a JSON string mapping each test
        // item to the imgid of its image row, which ties the two rows together.
        p.tap("保存");
        assertTrue(p.current() instanceof InspectResultActivity);
        JsonObject result = BackendServer.rows("inspect", Accounts.PHONE).get(0);
        assertEquals("协和医院", result.get("hospital").getAsString());
        assertEquals(images.get("imgid").getAsString(), new JSONObject(result.get("items").getAsString()).getString(EEG));
        assertTrue(p.sees(EEG));

        // reopened from the server: the result and its two photos
        p.back();
        // A fresh Person opened after backing out loads the list from the server. Row 1 is the
        // saved result, since row 0 starts a new one.
        Person again = open();
        assertTrue(again.sees(EEG));
        again.row("inspect_information_list", 1);
        assertTrue(again.sees("协和医院"));
        again.tap("add_project_img");
        // The photo list is allowed to settle before it is counted; 3 again means both photos came
        // back, plus the add tile.
        assertEquals(3, ((RecyclerView) again.settle().find("add_project_list")).getAdapter().getItemCount());
        again.back().back();

        // A long press on the item text, then confirming, deletes the result both on the server
        // and from the list.
        again.longTap(EEG).tap("确定");
        assertEquals("删除成功", again.toast());
        assertEquals(0, BackendServer.rows("inspect", Accounts.PHONE).size());
        assertFalse(again.texts().contains(EEG));
    }

    @Test
    public void twoPhotosPickedBeforeTheFirstUploadReturnsAreBothSaved() throws Exception {
        // Every request whose path ends in api_oss/post waits on the latch, so the first upload is
        // still pending when the second photo is picked. An interruption is rethrown as an
        // IOException, which an interceptor is allowed to throw.
        final CountDownLatch slowServer = new CountDownLatch(1);
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            try {
                if (chain.request().url().encodedPath().endsWith("api_oss/post")) slowServer.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        Person p = open();
        p.row("inspect_information_list", 0);
        fill(p, "协和医院", EEG);
        p.tap("add_project_img");
        addPhoto(p, 0x3366CC);
        p.back(); // closes the loading dialog while the first upload runs
        addPhoto(p, 0xCC6633);
        // Releasing the latch lets both held uploads go on. The one-second wait lets them finish
        // before saving, and the saved imgs must then hold two names.
        slowServer.countDown();
        p.waitMs(1000).tap("保存");
        assertEquals(2, BackendServer.rows("inspectImage", Accounts.PHONE).get(0).get("imgs").getAsString().split("、").length);
    }

    @Test
    public void aSecondChoiceOfTestItemsIsShownWithTheFirst() {
        Person p = open();
        p.row("inspect_information_list", 0);
        fill(p, "协和医院", EEG);
        // The second pick taps MRI and EEG again. The form must list two items, not three, and the
        // saved result shows them joined with 、 as EEG then MRI.
        pick(p, MRI, EEG);
        assertEquals(2, projectsShown(p));
        p.tap("保存");
        assertTrue(p.current() instanceof InspectResultActivity);
        assertTrue(p.sees(EEG + "、" + MRI));
    }

    @Test
    public void aHospitalNameWithASpaceIsShownWholeWhenTheResultIsReopened() {
        Person p = open();
        p.row("inspect_information_list", 0);
        // The space inside the hospital name must survive the save and the reload into the form.
        fill(p, "协和医院 西院", EEG);
        p.tap("保存");
        assertEquals("协和医院 西院", BackendServer.rows("inspect", Accounts.PHONE).get(0).get("hospital").getAsString());

        p.back();
        Person again = open();
        assertTrue(again.sees(EEG));
        again.row("inspect_information_list", 1);
        assertTrue(again.current() instanceof AddResultActivity);
        assertTrue(again.texts().contains("协和医院 西院"));
        assertTrue(again.texts().contains("神经内科"));
    }

    @Test
    public void aResultWithoutHospitalOrTestItemsIsRefused() {
        Person p = open();
        p.row("inspect_information_list", 0);
        // Each save is refused with the message for the first empty field, in the order date,
        // hospital, test items. The form stays open and no inspect row reaches the server.
        p.tap("保存");
        assertEquals("请填写检查时间", p.toast());
        p.row("inspect_result_list", 0).tap("确定");
        p.tap("保存");
        assertEquals("请填写医院信息", p.toast());
        p.row("inspect_result_list", 1);
        HealthSupport.typeInDialog("协和医院");
        p.tap("确定");
        p.row("inspect_result_list", 2);
        HealthSupport.typeInDialog("神经内科");
        p.tap("确定");
        p.tap("保存");
        assertEquals("请选择检查项目", p.toast());
        assertTrue(p.current() instanceof AddResultActivity);
        assertEquals(0, BackendServer.rows("inspect", Accounts.PHONE).size());
    }
}
