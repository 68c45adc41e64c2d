/*
 * Opens a patient's detail through the patient service and checks the loaded fields. It then edits
 * the remark in a note screen built from the recorded intent and returns that screen's result to
 * the detail screen. The second test taps follow-up and checks that the chat screen it opens
 * belongs to that patient on the server.
 */
package com.quavalix.anxindoctor.patient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.consult.ChatActivity;
import com.quavalix.anxindoctor.biz.patient.PatientDetailActivity;
import com.quavalix.anxindoctor.biz.patient.PatientDetailNoteActivity;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import org.junit.Test;

/** A patient's detail shows the stand-in's profile, remark and groups; the remark is edited and stored. */
public class PatientDetailTest extends PatientTestBase {
    @Test
    public void showsDetailAndEditsRemark() throws Exception {
        login();
        ARouter.getInstance().navigation(PatientModule.class).getPatientService().startPatientDetail("p001", false, false);
        PatientDetailActivity a = next(PatientDetailActivity.class);
        waitShows(a, "陈小红", "高血压随访");
        // Formatting the expected value in the test's own default time zone keeps the comparison
        // independent of where it runs, as long as the screen uses the same pattern.
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(1700000000000L)), ((TextView) a.findViewById(R.id.tv_first_biztime)).getText().toString());
        // The group hint is polled on its own rather than assumed filled once the name shows.
        waitFor("groups", () -> "高血压".equals(((TextView) a.findViewById(R.id.group_hint_tv)).getText().toString()));
        a.findViewById(R.id.note_ll).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        PatientDetailNoteActivity note = org.robolectric.Robolectric.buildActivity(PatientDetailNoteActivity.class, started).setup().get();
        ((EditText) note.findViewById(R.id.et_text)).setText("血压稳定，三个月复查");
        note.findViewById(R.id.brn_enter).performClick();
        waitFor("remark saved", note::isFinishing);
        // Once the note screen saves, the server holds the remark in the patient's mark field.
        assertEquals("血压稳定，三个月复查", server.find("patients", "pid", "p001").get("mark").getAsString());
        // The note's own result intent is handed back so that the detail screen receives the
        // edited remark.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, shadowOf(note).getResultIntent());
        waitShows(a, "血压稳定，三个月复查");
    }

    /** 发起随访 asks for the doctor's chat with this patient (周敏 has none yet) and opens it. */
    @Test
    public void startsAFollowUpChat() throws Exception {
        login();
        ARouter.getInstance().navigation(PatientModule.class).getPatientService().startPatientDetail("p003", false, false);
        PatientDetailActivity a = next(PatientDetailActivity.class);
        waitShows(a, "周敏");
        a.findViewById(R.id.btn_follow).performClick();
        // The chat may start only after a server reply, so the test peeks for a started activity
        // before taking it.
        waitFor("chat opened", () -> shadowOf(app()).peekNextStartedActivity() != null);
        ChatActivity chat = next(ChatActivity.class);
        // The chat id in the intent must match a server chat record whose pid is this patient,
        // which shows a chat was created or found for p003.
        assertEquals("p003", server.find("chats", "chatId", chat.getIntent().getStringExtra("chatId")).get("pid").getAsString());
    }
}
