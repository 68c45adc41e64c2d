/*
 * Walks from the me tab to the profile page and its QR card. It confirms that the card's image
 * address was cached locally and actually serves a PNG from the test server. The QR screen's
 * title-bar button then opens the apply screen, whose second send button records an application on
 * the server and shows a confirmation dialog.
 */
package com.quavalix.anxindoctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.me.ApplyQrActivity;
import com.quavalix.anxindoctor.biz.me.MyHomepageActivity;
import com.quavalix.anxindoctor.biz.me.MyQrCodeActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.home.LoggedInTest;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import java.net.URL;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My QR card from the profile page, then applying for a printed QR. */
public class QrCodeTest extends LoggedInTest {
    @Test
    public void showsQrCardAndAppliesForPrintedCards() throws Exception {
        login();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.click_info_ll).performClick();
        MyHomepageActivity page = next(MyHomepageActivity.class);
        page.findViewById(R.id.req_ll).performClick();
        MyQrCodeActivity qr = next(MyQrCodeActivity.class);
        CommonModule common = RouterManager.getInstance().getService(CommonModule.class);
        // The QR screen stores the image address in the local note store under qr_cache once its
        // request returns; the test polls that store, not the view.
        waitFor("qr url", () -> !android.text.TextUtils.isEmpty(common.getBizTimeDaoService().findNoteById("qr_cache")));
        String url = common.getBizTimeDaoService().findNoteById("qr_cache");
        assertTrue(url, url.contains("/home/wx/qrImage?doctorId=d0000000000000000000001"));
        // The image is fetched over the network from the cached address, so the test server must
        // be reachable from the test.
        byte[] png = new URL(url).openStream().readAllBytes();
        // Bytes 1 to 3 of the PNG file signature spell PNG, so this checks that the body is an
        // image without decoding it.
        assertEquals("PNG", new String(png, 1, 3));

        qr.findViewById(R.id.rightBt).performClick();
        ApplyQrActivity apply = next(ApplyQrActivity.class);
        apply.findViewById(R.id.btn_send_2).performClick();
        // The dialog may appear only after the request completes, so the check tolerates no
        // dialog, or a dialog without the message view, and keeps polling.
        waitFor("apply dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null ? null : d.findViewById(R.id.tv_message);
            return message != null && "客户经理会与您联系，为您制作名片".equals(message.getText().toString());
        });
        // Only one application exists, so index 0 is the one just sent; its type must be 2 for the
        // second send button.
        assertEquals(2, server.list("qrApplications").get(0).getAsJsonObject().get("type").getAsInt());
    }
}
