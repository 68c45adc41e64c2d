/*
 * Gives the consult UI tests a shared login and view helpers built on Robolectric. login drives
 * the real login screen; each test then opens a screen and reads it through see, seeInList, tap
 * and shows, which all search the visible view tree with find. shows idles the main looper before
 * each look so queued UI work is applied first. see prints the whole decor view tree when its wait
 * fails. openPrescription and send are used together: the first returns a loaded prescription
 * editor, the second fills it, submits it and waits until it is finishing.
 */
package com.quavalix.anxindoctor.consult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ListView;
import com.quavalix.anxindoctor.AppTestBase;
import com.google.gson.Gson;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.recipe.PrescribeAddDiagnosisActivity;
import com.quavalix.anxindoctor.db.entity.Diagnosisillness;
import com.quavalix.anxindoctor.db.entity.Drug;
import com.quavalix.anxindoctor.event.DrugAddResultEvent;
import com.quavalix.anxindoctor.event.IllnessSelectedEvent;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.view.SimpleEditField;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;

/** Logs in as the seeded doctor 13800000001 through the login screen; helpers to read what a screen shows. */
public abstract class ConsultTestBase extends AppTestBase {

    /**
     * Must run before any screen that needs a doctor id.
     */
    protected void login() throws Exception {
        // Sends Robolectric's captured log output to stdout so app logging appears in the test
        // run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so the views exist before
        // their fields are filled.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SimpleEditField) field(a, "phoneEdit")).getEditText().setText("13800000001");
        ((SimpleEditField) field(a, "passwordEdit")).getEditText().setText("abc123");
        ((CheckBox) a.findViewById(R.id.check_bottom)).setChecked(true);
        // The checkbox is ticked before the click so the login button goes through to the request.
        a.findViewById(R.id.login_btn).performClick();
        // Both conditions are needed: the non-empty id shows the login answer was stored, and the
        // pending start shows the app has moved past the login screen.
        waitFor("login", () -> ConfigDao.getDoctorId() != null && !ConfigDao.getDoctorId().isEmpty() && shadowOf(app()).peekNextStartedActivity() != null);
        // Pops every queued started intent, so later checks of started activities see only what
        // the test triggers after login.
        while (shadowOf(app()).getNextStartedActivity() != null) { }
    }

    /**
     * Searches the object's class and then each superclass, so a private field declared in a base
     * activity is found too.
     */
    protected static Object field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                // Needed to read private fields.
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                // Past Object the superclass is null, and the last NoSuchFieldException is
                // rethrown.
                if (c == null) throw e;
            }
        }
    }

    /** Waits until the screen shows all these texts; on a timeout prints what it shows. */
    protected static void see(Activity a, String... texts) throws Exception {
        // Only an AssertionError from the wait triggers the dump; other exceptions pass through
        // untouched.
        try {
            waitFor(String.join(", ", texts), () -> {
                // Every text must be shown in the same poll; one missing text makes the whole
                // check retry.
                for (String t : texts) if (!shows(a, t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            // Prints the full tree before rethrowing, so the failure log shows what was on screen
            // instead.
            dump(a.getWindow().getDecorView(), "");
            throw e;
        }
    }

    /** Lets answers and background work arrive for a while. */
    protected static void settle(long ms) throws Exception {
        // Uses wall-clock time, so settle(1000) gives real background threads about a second.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each turn advances the main looper by 20 ms and then really sleeps 20 ms, so posted
            // UI work and background work both progress; settle(1000) runs about 50 turns.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Prints one TREE line per view, indented two more spaces per depth level, giving its class,
     * resource name, size, visibility code and, for text views, the text.
     */
    static void dump(View v, String ind) {
        // Only positive ids are resolved, because a view without an id has View.NO_ID (-1), which
        // has no resource entry name.
        System.out.println("TREE" + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    /** Scrolls the message list row by row until the text is shown (rows are tall on the test screen). */
    protected static void seeInList(Activity a, int listId, String text) throws Exception {
        // The list must already have an adapter, or getItemCount inside the wait fails.
        android.support.v7.widget.RecyclerView rv = a.findViewById(listId);
        waitFor(text, () -> {
            // Walks from the last item to the first, scrolling to each so the RecyclerView binds
            // that row, and stops at the first row that shows the text; the newest rows at the end
            // are checked first.
            for (int i = rv.getAdapter().getItemCount() - 1; i >= 0; i--) {
                rv.scrollToPosition(i);
                if (shows(a, text)) return true;
            }
            return false;
        });
    }

    /** 开处方 from a treat chat's 诊断/建议 bar: the editor, once its patient has loaded. */
    protected static PrescribeAddDiagnosisActivity openPrescription(Activity chat) throws Exception {
        // Opens the diagnose bar's dialog, then picks the first row (position 0) of its list.
        chat.findViewById(R.id.ll_diagnose).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_item)).performItemClick(null, 0, 0);
        // next(...) is called only after a started activity is pending.
        waitFor("editor", () -> shadowOf(app()).peekNextStartedActivity() != null);
        PrescribeAddDiagnosisActivity rx = next(PrescribeAddDiagnosisActivity.class);
        // The content block becoming visible is taken as the sign that the patient has loaded.
        waitFor("patient", () -> rx.findViewById(R.id.ll_content).isShown());
        return rx;
    }

    /** Fills the editor with 原发性高血压 and one drug (as their pickers hand them back) and sends the prescription. */
    protected static void send(PrescribeAddDiagnosisActivity rx) throws Exception {
        // Marks the seeded doctor as real-name checked and signed before submitting.
        server.find("doctors", "_id", "d0000000000000000000001").addProperty("certStatus", 1); // real-name check and
        server.find("doctors", "_id", "d0000000000000000000001").addProperty("handSign", "/upload/sign.png"); // signature done earlier
        // Posts the same events the illness picker and the drug picker send back, so the editor
        // fills itself without opening them.
        EventBus.getDefault().post(new IllnessSelectedEvent(new Diagnosisillness("I10", "原发性高血压", "I10.x00", 0)));
        // The drug comes from the server's drug record dr001, converted to a Drug with Gson.
        EventBus.getDefault().post(new DrugAddResultEvent(new Gson().fromJson(server.find("drugs", "drugId", "dr001"), Drug.class)));
        rx.findViewById(R.id.tv_next).performClick();
        // Confirms the submission dialog with its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // A finishing editor is taken as proof the prescription was sent.
        waitFor("sent", rx::isFinishing);
    }

    /** Taps the row (the nearest clickable view) that shows this text. */
    protected static void tap(Activity a, String text) {
        // If no shown view contains the text, find returns null and the loop below fails with a
        // NullPointerException.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    protected static boolean shows(Activity a, String text) {
        // Idles 20 ms first so pending layout and binding are applied before the tree is searched.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return find(a.getWindow().getDecorView(), text) != null;
    }

    protected static TextView find(View v, String text) {
        // Matches by substring and only on shown views; the search is depth-first in child order
        // and returns the first match.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
