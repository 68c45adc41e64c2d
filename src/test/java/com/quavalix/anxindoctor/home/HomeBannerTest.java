/*
 * Relies on LoggedInTest's login leaving the home screen in the home field, then checks the
 * workbench banners. The strip must hold one banner, and the entry banner must turn visible with
 * its title. Tapping the strip banner must start a web screen with its url. Once the operation
 * banner's image counts as downloaded, a newly built home screen must pop it up.
 */
package com.quavalix.anxindoctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.main.HomeActivity;
import com.quavalix.anxindoctor.db.entity.Banner;
import com.quavalix.anxindoctor.router.module.banner.BannerModule;
import com.quavalix.anxindoctor.callback.RouterManager;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class HomeBannerTest extends LoggedInTest {
    @Test
    public void workbenchShowsBannersAndNextStartPopsUpOperationBanner() throws Exception {
        login();
        LinearLayout strip = home.findViewById(R.id.ll_banner);
        waitFor("banner strip", () -> strip.getChildCount() == 1);
        assertEquals("春季学术交流会", strip.getChildAt(0).getContentDescription());
        View entry = home.findViewById(R.id.ll_biz_banner);
        waitFor("entry banner", () -> entry.getVisibility() == View.VISIBLE);
        assertEquals("医生认证有礼", ((TextView) entry.findViewById(R.id.tv_title)).getText().toString());

        strip.getChildAt(0).performClick();
        // Takes the intent started by the banner tap.
        Intent web = shadowOf(app()).getNextStartedActivity();
        assertEquals("https://example.com/events/spring", web.getStringExtra("url"));

        BannerModule banners = RouterManager.getInstance().getService(BannerModule.class);
        // Waits until the stored operation banner counts as downloaded, so the new home screen
        // built next can find it.
        waitFor("operation banner stored and fetched", () -> Banner.isBannerImageDownLoad(banners.getOperationBannerDaoService().findShowBanner()));
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs 1500 ms of main-looper time so delayed posts, such as the popup's, can run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());

        // Closing the entry banner must hide it as GONE, not just invisible.
        entry.findViewById(R.id.iv_banner_close).performClick();
        assertEquals(View.GONE, entry.getVisibility());
    }
}
