/*
 * Writes a consult summary for chat c002, reached by route path with the chat id in a Bundle. The
 * test first checks that an empty submit is refused. It then fills the sick type from a faked
 * picker result on request code 66, types a diagnosis and adds one temporary photo through the
 * activity's image callback. Finally it checks the treatment record the server stored.
 */
package com.quavalix.anxindoctor.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.consult.AddSickActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import org.junit.Test;

/** Consult summary — empty submit refused, then sick type, diagnosis and a photo from the album. */
public class ConsultSummaryTest extends CallTestBase {
    @Test
    public void writeSummaryWithPhoto() throws Exception {
        login();
        Bundle b = new Bundle();
        b.putString("chatId", "c002");
        RouterManager.getInstance().navigate("/consult/view/addSick", b);
        AddSickActivity add = next(AddSickActivity.class);
        waitText(add, R.id.illness_name_tv, "胃痛");
        // Nothing has been filled in yet, so the submit is refused with a toast.
        add.findViewById(R.id.rightTv).performClick();
        waitToast("请至少输入一项内容");

        Intent sick = new Intent().putExtra("sickName", "慢性胃炎").putExtra("diseaseId", "ds03").putExtra("sickId", "sk0301");
        add.findViewById(R.id.select_illness_ll).performClick();
        // The result goes back against the picker intent with code 66, carrying the sick name and
        // ids as extras.
        org.robolectric.Shadows.shadowOf(add).receiveResult(picker(add, 66).intent, Activity.RESULT_OK, sick);
        assertEquals("慢性胃炎", text(add, R.id.select_illness_text_tv));
        ((EditText) add.findViewById(R.id.input_et)).setText("慢性浅表性胃炎，建议胃镜复查");
        File photo = File.createTempFile("photo", ".jpg");
        // A tiny file is written so there is real content to upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The activity's image callback is called directly instead of going through the album.
        add.getImageListSuccess(Collections.singletonList(photo.getAbsolutePath()));
        add.findViewById(R.id.rightTv).performClick();
        // The screen finishing is the sign that the save completed.
        waitFor("saved", add::isFinishing);
        JsonObject t = server.find("treatments", "chatId", "c002");
        assertEquals("sk0301", t.get("sickId").getAsString());
        assertEquals("慢性浅表性胃炎，建议胃镜复查", t.get("diagnosis").getAsString());
        assertEquals(1, t.getAsJsonArray("images").size());
        // The stored image entry must be a non-empty string.
        assertTrue(server.find("treatments", "chatId", "c002").getAsJsonArray("images").get(0).getAsString().length() > 0);
    }
}
