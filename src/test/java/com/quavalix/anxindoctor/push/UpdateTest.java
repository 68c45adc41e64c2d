/*
 * Walks the settings screen's update item through two checks against the stub server. The first
 * runs with no newer release and gives a toast and a hint text. The second runs after the server's
 * app record is edited to advertise 1.1. That check must show an alert carrying the release memo,
 * and confirming it must start a VIEW intent with the APK MIME type pointing at AnXinDoctor.apk.
 * The downloaded file is then compared byte for byte with what the server serves at
 * /upload/app.apk.
 */
package com.quavalix.anxindoctor.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.me.SettingActivity;
import com.quavalix.anxindoctor.home.LoggedInTest;
import com.quavalix.anxindoctor.stubserver.StubServer;
import com.quavalix.anxindoctor.util.StorageUtils;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.net.URL;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings' 版本更新 checks the stand-in, offers a newer release, downloads it and hands it to the installer. */
public class UpdateTest extends LoggedInTest {

    @Test
    public void checksDownloadsAndInstalls() throws Exception {
        login();
        home.findViewById(R.id.tab_mine).performClick();
        home.findViewById(R.id.app_setting_ll).performClick();
        SettingActivity setting = next(SettingActivity.class);
        // The hint label sits inside the update row, so it is looked up under that row rather than
        // from the activity root.
        TextView hint = setting.findViewById(R.id.update).findViewById(R.id.item_select_iv);

        setting.findViewById(R.id.update).performClick();
        waitFor("no update", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前是最新版", hint.getText().toString());

        // A newer release is published on the stand-in.
        Field db = StubServer.class.getDeclaredField("db");
        // db is private; reflection reaches the JsonObject it holds, and editing its app object
        // changes what the next update check receives.
        db.setAccessible(true);
        JsonObject release = ((JsonObject) db.get(server)).getAsJsonObject("app");
        release.addProperty("latestVersion", "1.1");
        release.addProperty("guideMemo", "1.1版：修复已知问题");

        setting.findViewById(R.id.update).performClick();
        // A one-element array lets the lambda hand back the dialog it finds, because captured
        // locals must be effectively final.
        final AlertDialog[] dialog = {null};
        waitFor("update dialog", () -> {
            // Scans every dialog shown so far and keeps the last AlertDialog that is still
            // showing, so dismissed ones are skipped.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing()) dialog[0] = (AlertDialog) d;
            return dialog[0] != null;
        });
        assertEquals("有更新版本，点击更新", hint.getText().toString());
        assertEquals("1.1版：修复已知问题", shadowOf(dialog[0]).getMessage().toString());

        dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued, so this check does not consume it
        // before getNextStartedActivity below.
        waitFor("installer", () -> {
            Intent i = shadowOf(app()).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI's string form is the failure message, so a wrong path shows where the file
        // actually went.
        assertTrue(install.getData().toString(), install.getData().getPath().endsWith("/AnXinDoctor.apk"));
        byte[] served;
        try (InputStream in = new URL(server.baseUrl() + "/upload/app.apk").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(StorageUtils.getApkDir(), "AnXinDoctor.apk").toPath()));
        // Guards the case where both sides are empty, in which assertArrayEquals alone would pass.
        assertTrue(served.length > 0);
    }
}
