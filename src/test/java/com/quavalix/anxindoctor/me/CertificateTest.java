/*
 * Tests uploading the three certificate pictures from the profile page, on top of the logged-in
 * home screen from LoggedInTest. pickFromAlbum answers the album for one slot and waits for that
 * slot's upload. uploadsCertificates fills all three slots and submits; it then marks the server
 * record as refused and replaces only the second picture through openRefused and resubmitSecond.
 * Other tests make the upload route fail, or seed stored picture addresses and check the first one
 * after a resubmission. A @Before step clears FileProvider's cached roots before each test.
 */
package com.quavalix.anxindoctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.AlbumActivity;
import com.quavalix.anxindoctor.biz.me.CertificateNewActivity;
import com.quavalix.anxindoctor.biz.me.MyHomepageActivity;
import com.quavalix.anxindoctor.home.LoggedInTest;
import java.io.File;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Uploading the three qualification certificates (picked from the album) from the profile page, and again after a refusal. */
public class CertificateTest extends LoggedInTest {
    @Test
    public void uploadsCertificates() throws Exception {
        // The server record's authority status is set before login, so the profile page loads with
        // status 0.
        server.find("doctors", "mobile", "13800000001").addProperty("authority_status", 0);
        login();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.click_info_ll).performClick();
        MyHomepageActivity page = next(MyHomepageActivity.class);
        page.findViewById(R.id.doctor_authority_item).performClick();
        CertificateNewActivity cert = next(CertificateNewActivity.class);
        assertEquals("请上传认证资料", ((TextView) cert.findViewById(R.id.tv_top_title)).getText().toString());
        // Submit starts disabled while no slot has a picture.
        assertFalse(cert.findViewById(R.id.submit_btn).isEnabled());

        File png = new File(app().getCacheDir(), "card.png");
        // Writes a 40 by 30 RGB image as PNG with ImageIO; all three slots reuse this one file.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", png);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        int[] items = {R.id.layout_item_1, R.id.layout_item_2, R.id.layout_item_3};
        for (int id : items) {
            pickFromAlbum(cert, id, picked);
            // After only the first slot is filled, submit must still be disabled.
            if (id == items[0]) assertFalse(cert.findViewById(R.id.submit_btn).isEnabled());
        }
        // Uploads finish asynchronously, so the test waits for submit to become enabled instead of
        // checking at once.
        waitFor("all uploaded", () -> cert.findViewById(R.id.submit_btn).isEnabled());
        cert.findViewById(R.id.submit_btn).performClick();
        waitFor("submitted", cert::isFinishing);
        // deepCopy keeps the values as they are now, even if the server later changes this array
        // in place.
        JsonArray first = server.find("doctors", "mobile", "13800000001").getAsJsonArray("auth_pics").deepCopy();
        assertEquals(3, first.size());

        // refused (status 2): the doctor replaces the second picture and taps 重新提交; the other two are sent back by name
        server.find("doctors", "mobile", "13800000001").addProperty("authority_status", 2);
        CertificateNewActivity redo = openRefused();
        assertEquals("重新提交", ((TextView) redo.findViewById(R.id.submit_btn)).getText().toString());
        resubmitSecond(redo, picked);
        JsonArray now = server.find("doctors", "mobile", "13800000001").getAsJsonArray("auth_pics");
        // Slots one and three keep their stored values, and only slot two gets a new one.
        assertEquals(first.get(0), now.get(0));
        assertNotEquals(first.get(1), now.get(1));
        assertEquals(first.get(2), now.get(2));
    }

    @Test
    public void failedUploadShowsFailureImage() throws Exception {
        server.find("doctors", "mobile", "13800000001").addProperty("authority_status", 0);
        // Every upload now answers 404, so no picked image can be stored.
        server.route("/home/api/upload", r -> { throw new com.quavalix.anxindoctor.stubserver.StubServer.Fail(404, "上传失败"); });
        login();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.click_info_ll).performClick();
        next(MyHomepageActivity.class).findViewById(R.id.doctor_authority_item).performClick();
        CertificateNewActivity cert = next(CertificateNewActivity.class);
        File png = new File(app().getCacheDir(), "card.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        View item = cert.findViewById(R.id.layout_item_1);
        item.findViewById(R.id.top_text_tv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        Intent album = shadowOf(cert).getNextStartedActivityForResult().intent;
        shadowOf(app()).getNextStartedActivity();
        // The failure is shown by top_iv becoming visible; pickFromAlbum waits on top_text_tv
        // instead, so it is not used here.
        shadowOf(cert).receiveResult(album, AlbumActivity.RESULT_CLEAR_ALL, new Intent().putStringArrayListExtra("dataList", new ArrayList<>(java.util.List.of(png.getPath()))));
        waitFor("failure shown", () -> item.findViewById(R.id.top_iv).getVisibility() == View.VISIBLE);
    }

    /** FileProvider keeps the roots it found first, which lie in the previous test's folder. */
    @org.junit.Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection is needed because the field is private and static; clearing the map makes the
        // next lookup build roots from the current test's folders.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void resubmitsStoredPicturesWithoutQuery() throws Exception {
        com.google.gson.JsonObject me = server.find("doctors", "mobile", "13800000001");
        me.addProperty("authority_status", 2);
        JsonArray stored = new JsonArray();
        // Each stored entry is a full address on the stub server, for example the base URL
        // followed by /pics/a.jpg.
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) stored.add(server.baseUrl() + "/pics/" + name);
        me.add("auth_pics", stored);
        login();
        home.findViewById(R.id.tab_mine).performClick();
        CertificateNewActivity redo = openRefused();
        File png = new File(app().getCacheDir(), "card.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        resubmitSecond(redo, picked);
        // The first slot is not replaced, and it ends up stored as the bare name a.jpg rather than
        // the full address seeded above.
        assertEquals("a.jpg", server.find("doctors", "mobile", "13800000001").getAsJsonArray("auth_pics").get(0).getAsString());
    }

    /** Opens 个人信息, waits for the refusal and opens the certificate screen from it. */
    private CertificateNewActivity openRefused() throws Exception {
        home.findViewById(R.id.click_info_ll).performClick();
        MyHomepageActivity page = next(MyHomepageActivity.class);
        TextView hint = page.findViewById(R.id.authority_hint_tv);
        // The hint keeps the authoritying text until the page has loaded the status, so a change
        // means the refusal has arrived.
        waitFor("refusal loaded", () -> !page.getString(R.string.authoritying).equals(hint.getText().toString()));
        page.findViewById(R.id.doctor_authority_item).performClick();
        return next(CertificateNewActivity.class);
    }

    /** Replaces the second picture and taps 重新提交; waits until the screen closes. */
    private static void resubmitSecond(CertificateNewActivity redo, ArrayList<String> picked) throws Exception {
        pickFromAlbum(redo, R.id.layout_item_2, picked);
        // Submit becomes enabled again only after the new upload finishes.
        waitFor("re-uploaded", () -> redo.findViewById(R.id.submit_btn).isEnabled());
        redo.findViewById(R.id.submit_btn).performClick();
        // The screen finishes once the resubmission is done, so callers read the server record
        // right after.
        waitFor("resubmitted", redo::isFinishing);
    }

    /** Taps a slot, chooses 从相册选择 and hands back the picked photo as the album does; waits for its upload. */
    private static void pickFromAlbum(CertificateNewActivity cert, int slot, ArrayList<String> picked) throws Exception {
        View item = cert.findViewById(slot);
        item.findViewById(R.id.top_text_tv).performClick();
        // Item 1 of the source dialog is the album choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        Intent album = shadowOf(cert).getNextStartedActivityForResult().intent;
        // Also takes the album start off the application's list, so later checks of the next
        // started activity do not see it.
        shadowOf(app()).getNextStartedActivity();
        shadowOf(cert).receiveResult(album, AlbumActivity.RESULT_CLEAR_ALL, new Intent().putStringArrayListExtra("dataList", picked));
        // top_text_tv becoming visible again marks this slot's upload as done.
        waitFor("uploaded", () -> item.findViewById(R.id.top_text_tv).getVisibility() == View.VISIBLE);
    }
}
