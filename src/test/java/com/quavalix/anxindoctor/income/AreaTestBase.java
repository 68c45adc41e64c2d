/*
 * Helpers for the income and settings tests; all are static except signIn. Reads go through
 * waitFor, so they poll until asynchronous screen updates land. Dialogs and toasts are read from
 * Robolectric's shadows, and private fields are reached by reflection. signIn can mark the seeded
 * doctor certified on the server before the shared login() runs.
 */
package com.quavalix.anxindoctor.income;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.quavalix.anxindoctor.home.LoggedInTest;
import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the income and setting tests share: logging in from the login screen, reading screens, dialogs and toasts. */
public abstract class AreaTestBase extends LoggedInTest {

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Exact match on the whole text, unlike waitShows, which only looks for a substring anywhere
     * on screen.
     */
    public static void waitText(Activity a, int id, String want) throws Exception {
        waitFor("text " + want, () -> want.equals(text(a, id)));
    }

    /** The showing dialog that has this view (the loading indicator may be showing too). */
    public static Dialog dialogWith(int id) throws Exception {
        // A one-element array lets the lambda hand back what it found; if several showing dialogs
        // qualify, the last in the shown list wins.
        Dialog[] d = {null};
        waitFor("dialog", () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(id) != null) d[0] = x;
            return d[0] != null;
        });
        return d[0];
    }

    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Hidden subtrees add nothing. Each visible TextView adds its text and a '|', so texts of
        // neighbouring views never run together when searched with contains.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    public static void waitShows(Activity a, String want) throws Exception {
        View root = a.getWindow().getDecorView();
        waitFor("screen shows " + want, () -> {
            // Measures and lays out the window, 1080 wide and at most 4000 high, on every poll.
            // List rows exist as child views only after a layout pass, so new data becomes visible
            // to texts().
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            return texts(root).contains(want);
        });
    }

    public static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    public static void setField(Object o, String name, Object v) throws Exception {
        // Passing a Class sets a static field on it; an instance looks up its runtime class.
        // Either way getDeclaredField finds only fields declared there, not inherited ones.
        Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }

    public static View withText(View v, String s) {
        // Depth-first: returns the first visible TextView whose whole text equals s, or null when
        // none does.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the button with this text in the showing dialog that has it. */
    public static void clickInDialog(String s) throws Exception {
        View[] b = {null};
        waitFor("dialog button " + s, () -> {
            // If more than one showing dialog holds the text, the button in the last one listed is
            // clicked.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && withText(d.getWindow().getDecorView(), s) != null) b[0] = withText(d.getWindow().getDecorView(), s);
            return b[0] != null;
        });
        b[0].performClick();
    }

    /** Logs the seeded doctor 张明 in through the login screen (certified: his qualification checked first). */
    public void signIn(boolean certified) throws Exception {
        // Sets authority_status to 3 on the server's doctor record before login, the value
        // IncomeTest also uses to mark certification passed.
        if (certified) server.find("doctors", "_id", "d0000000000000000000001").addProperty("authority_status", 3);
        login();
    }

    /** Waits for this toast; on timeout says which toast came last. */
    public static void toastIs(String want) throws Exception {
        try {
            waitFor("toast " + want, () -> want.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // Rethrows with the latest toast text, so a failure shows what appeared instead of
            // only the timeout.
            throw new AssertionError("wanted toast " + want + ", last: " + ShadowToast.getTextOfLatestToast());
        }
    }

}
