/*
 * Base for the patient screen tests. login drives the real login screen: it fills the seeded
 * credentials into private SimpleEditField fields read by reflection, waits until a doctor id is
 * stored and the next screen has been started, and then empties the queue of started activities.
 * The other helpers walk a window's view tree depth first. find and exact return the first
 * matching view, shows and waitShows turn those searches into checks, and dump lists every
 * non-empty text for failure messages. Subclasses call login before opening any screen that needs
 * a doctor.
 */
package com.quavalix.anxindoctor.patient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.quavalix.anxindoctor.AppTestBase;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.biz.login.LoginActivity;
import com.quavalix.anxindoctor.view.SimpleEditField;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Tall screen: the generated layouts stack every view they need. Logs in as the seeded doctor 13800000001 through the login screen, then helpers to read what a screen shows. */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class PatientTestBase extends AppTestBase {

    protected void login() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and fields
        // exist before they are filled in.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        field(a, "phoneEdit").getEditText().setText("13800000001");
        field(a, "passwordEdit").getEditText().setText("abc123");
        ((CheckBox) a.findViewById(R.id.check_bottom)).setChecked(true);
        a.findViewById(R.id.login_btn).performClick();
        // Both conditions are needed: the stored, non-empty doctor id shows the login call has
        // finished, and a started activity shows the screen has moved on. peek leaves that
        // activity in the queue.
        waitFor("login", () -> com.quavalix.anxindoctor.db.ConfigDao.getDoctorId() != null
                && !com.quavalix.anxindoctor.db.ConfigDao.getDoctorId().isEmpty() && shadowOf(app()).peekNextStartedActivity() != null);
        // Pops every queued started activity so the queue is empty before the test starts
        // navigating. The loop body is empty because getNextStartedActivity removes each entry as
        // it reads it.
        while (shadowOf(app()).getNextStartedActivity() != null) { }
    }

    /**
     * Reads a private field by name through reflection. getDeclaredField only sees fields declared
     * on the object's own class, so a renamed or inherited field fails with NoSuchFieldException,
     * and a field of another type fails the cast.
     */
    private static SimpleEditField field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (SimpleEditField) f.get(o);
    }

    /** Whether some visible TextView under the activity's window shows exactly this text (or contains it). */
    protected static boolean shows(Activity a, String text) {
        // Matching goes through find, which uses contains, so a shorter text also matches a longer
        // label: "abc" matches a view showing "abcd".
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the screen shows all these texts; on time-out says what it shows instead. */
    protected static void waitShows(Activity a, String... texts) throws Exception {
        // waitFor gets one label joined from all the texts, such as "A, B", and a predicate that
        // is true only when every text is found on the same poll.
        try {
            waitFor(String.join(", ", texts), () -> {
                for (String t : texts) if (!shows(a, t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            // A failed wait surfaces as an AssertionError. It is rethrown with the same message
            // plus the screen's texts, and the original is kept as the cause.
            StringBuilder sb = new StringBuilder();
            dump(a.getWindow().getDecorView(), sb);
            throw new AssertionError(e.getMessage() + "; the screen shows: " + sb, e);
        }
    }

    /**
     * Walks the tree depth first and appends each non-empty TextView text in brackets, so labels A
     * and B give "[A][B]". Empty labels are left out.
     */
    private static void dump(View v, StringBuilder sb) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
    }

    /**
     * Pre-order, depth-first search that returns the first view of the given type, including the
     * root itself, or null when none is found.
     */
    protected static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The TextView whose whole text is this. */
    protected static TextView exact(View v, String text) {
        // Compares the whole text with equals, unlike find(View, String), so a label that only
        // contains the text is passed over.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = exact(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Same walk as exact, but matching with contains. The first TextView in pre-order whose text
     * includes the given text wins, and an empty text matches the first TextView reached.
     */
    protected static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
