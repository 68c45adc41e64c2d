package com.quavalix.anxindoctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.AlbumActivity;
import com.quavalix.anxindoctor.biz.me.CertificateNewActivity;
import com.quavalix.anxindoctor.biz.me.MyHomepageActivity;
import com.quavalix.anxindoctor.home.LoggedInTest;
import java.io.File;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 67: uploading the three qualification certificates (picked from the album) from the profile page. */
public class CertificateTest extends LoggedInTest {
    @Test
    public void uploadsCertificates() throws Exception {
        server.find("doctors", "mobile", "13800000001").addProperty("authority_status", 0);
        login();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.click_info_ll).performClick();
        MyHomepageActivity page = next(MyHomepageActivity.class);
        page.findViewById(R.id.doctor_authority_item).performClick();
        CertificateNewActivity cert = next(CertificateNewActivity.class);
        assertEquals("请上传认证资料", ((TextView) cert.findViewById(R.id.tv_top_title)).getText().toString());
        assertFalse(cert.findViewById(R.id.submit_btn).isEnabled());

        File png = new File(app().getCacheDir(), "card.png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", png);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        int[] items = {R.id.layout_item_1, R.id.layout_item_2, R.id.layout_item_3};
        for (int id : items) {
            View item = cert.findViewById(id);
            item.findViewById(R.id.top_text_tv).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
            Intent album = shadowOf(cert).getNextStartedActivityForResult().intent;
            shadowOf(cert).receiveResult(album, AlbumActivity.RESULT_CLEAR_ALL, new Intent().putStringArrayListExtra("dataList", picked));
            waitFor("uploaded", () -> item.findViewById(R.id.top_text_tv).getVisibility() == View.VISIBLE);
            if (id == items[0]) assertFalse(cert.findViewById(R.id.submit_btn).isEnabled());
        }
        waitFor("all uploaded", () -> cert.findViewById(R.id.submit_btn).isEnabled());
        cert.findViewById(R.id.submit_btn).performClick();
        waitFor("submitted", cert::isFinishing);
        assertEquals(3, server.find("doctors", "mobile", "13800000001").getAsJsonArray("auth_pics").size());
    }
}
