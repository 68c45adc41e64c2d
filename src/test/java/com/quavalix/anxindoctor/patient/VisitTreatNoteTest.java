/*
 * Runs a visit summary through three screens opened directly with the patient id and an optional
 * treatment id: a new note, an edit and a delete. Each save or delete is confirmed by waiting for
 * the activity to finish and then reading the server's treatConclusions collection, so the checks
 * follow the stored data rather than the screen.
 */
package com.quavalix.anxindoctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.album.AlbumActivity;
import com.quavalix.anxindoctor.album.ImagePickerHelper;
import com.quavalix.anxindoctor.biz.patient.VisitTreatNoteActivity;
import com.quavalix.anxindoctor.dialog.GlobalDialog;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A visit summary is refused when empty, written with a text and a photo, then edited and deleted on the stand-in. */
public class VisitTreatNoteTest extends PatientTestBase {
    @Test
    public void writesEditsAndDeletesVisitSummary() throws Exception {
        login();
        // Camera, audio and storage permissions are granted up front, before the photo flow below
        // is started.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        VisitTreatNoteActivity a = open(null);
        // Saving before anything is entered must only produce the refusal toast checked next.
        a.getTitleBar().getRightLayout().performClick();
        assertEquals("请至少输入一项内容", ShadowToast.getTextOfLatestToast());
        GridView grid = a.findViewById(R.id.imageGrid);
        // The last grid cell is clicked, which here opens the album for a result.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        // The bytes written here become the file the album returns; the activity receives only its
        // path.
        File photo = new File(app().getCacheDir(), "visit.png");
        Files.write(photo.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC"));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The album result is delivered by hand, with the picked paths under "dataList" and the
        // RESULT_CLEAR_ALL code.
        shadowOf(a).receiveResult(album, AlbumActivity.RESULT_CLEAR_ALL, new Intent().putStringArrayListExtra("dataList", picked));
        ((EditText) a.findViewById(R.id.et_note)).setText("血压平稳，继续服药");
        a.getTitleBar().getRightLayout().performClick();
        waitFor("saved", a::isFinishing);
        JsonObject saved = null;
        // Finds the new record by its note text. If none matches, saved stays null and the next
        // line fails with a NullPointerException.
        for (JsonElement e : server.list("treatConclusions"))
            if ("血压平稳，继续服药".equals(e.getAsJsonObject().get("note").getAsString())) saved = e.getAsJsonObject();
        assertEquals("p001", saved.get("pid").getAsString());
        assertEquals(1, saved.getAsJsonArray("images").size());

        // A non-null treatment id opens an existing record. waitShows holds until its loaded text
        // is on screen, so the edit is not overwritten by the load.
        VisitTreatNoteActivity edit = open("tc001");
        waitShows(edit, "血压控制尚可，继续服药，两周后复查。");
        ((EditText) edit.findViewById(R.id.et_note)).setText("血压控制尚可，一周后复查。");
        edit.getTitleBar().getRightLayout().performClick();
        waitFor("edited", edit::isFinishing);
        assertEquals("血压控制尚可，一周后复查。", server.find("treatConclusions", "treatmentId", "tc001").get("note").getAsString());

        VisitTreatNoteActivity del = open("tc001");
        waitShows(del, "血压控制尚可，一周后复查。");
        del.findViewById(R.id.btn_delete).performClick();
        // The delete button opens a GlobalDialog. Its confirm button is found by exact text, so a
        // longer label containing that text is not clicked.
        GlobalDialog dialog = (GlobalDialog) ShadowDialog.getLatestDialog();
        exact(dialog.getWindow().getDecorView(), "确认").performClick();
        waitFor("deleted", del::isFinishing);
        assertNull(server.find("treatConclusions", "treatmentId", "tc001"));
    }

    /**
     * With null, the treatmentId extra is null, which is how a new summary is opened here.
     */
    private VisitTreatNoteActivity open(String treatmentId) throws Exception {
        Intent i = new Intent(app(), VisitTreatNoteActivity.class).putExtra("patientId", "p001").putExtra("treatmentId", treatmentId);
        return Robolectric.buildActivity(VisitTreatNoteActivity.class, i).setup().get();
    }
}
