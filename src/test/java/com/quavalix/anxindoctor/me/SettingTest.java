/*
 * Opens settings from the me tab and clears the cache through its confirmation dialog, then waits
 * for the success toast. It then opens the about screen and checks that the version label contains
 * a digit.
 */
package com.quavalix.anxindoctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.me.AboutActivity;
import com.quavalix.anxindoctor.biz.me.SettingActivity;
import com.quavalix.anxindoctor.home.LoggedInTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings from the me tab: clear cache, about with the version. */
public class SettingTest extends LoggedInTest {
    @Test
    public void clearsCacheAndShowsAbout() throws Exception {
        login();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.app_setting_ll).performClick();
        SettingActivity setting = next(SettingActivity.class);
        setting.findViewById(R.id.clear_cache).performClick();
        // The clear-cache click shows the dialog synchronously, so the latest dialog is read right
        // away without waiting.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicking the neutral button is what leads to the success toast awaited below.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor("cache cleared", () -> "清理成功".equals(ShadowToast.getTextOfLatestToast()));

        setting.findViewById(R.id.about).performClick();
        AboutActivity about = next(AboutActivity.class);
        String version = ((TextView) about.findViewById(R.id.version_tv)).getText().toString();
        // Only a digit is required, so any version format passes; the label text serves as the
        // failure message.
        assertTrue(version, version.matches(".*\\d.*"));
    }
}
