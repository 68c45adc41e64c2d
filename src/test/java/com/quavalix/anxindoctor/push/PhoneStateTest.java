/*
 * Sends the phone-state broadcast straight to PhoneBroadcastReceiver for ringing, off-hook and
 * idle in turn, after setting the same state on the shadow TelephonyManager. A subscriber records
 * each CallStateEvent it receives from the default EventBus. Each step waits until the newest
 * event names its state before the next broadcast, so the events are checked in order.
 */
package com.quavalix.anxindoctor.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import com.quavalix.anxindoctor.AppTestBase;
import com.quavalix.anxindoctor.event.CallStateEvent;
import com.quavalix.anxindoctor.receiver.PhoneBroadcastReceiver;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** The system's phone-state broadcasts reach the app's receiver, which posts each call state on the event bus. */
public class PhoneStateTest extends AppTestBase {
    /**
     * Subscriber registered on the default EventBus; seen holds the toString of each event in
     * arrival order.
     */
    public static class Listener {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onCallState(CallStateEvent e) {
            seen.add(e.toString());
        }
    }

    @Test
    public void postsEachCallState() throws Exception {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        int[] states = {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE};
        for (int state : states) {
            // The shadow's call state is set before each broadcast, so the telephony state and the
            // broadcast agree.
            shadowOf(tm).setCallState(state, "13912345678");
            app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).setClass(app(), PhoneBroadcastReceiver.class)
                    .putExtra("incoming_number", "13912345678"));
            // Matches "state=" plus the constant's value in the newest event string, e.g.
            // "state=1" for ringing.
            waitFor("state " + state, () -> listener.seen.size() > 0 && listener.seen.get(listener.seen.size() - 1).contains("state=" + state));
        }
        // Three broadcasts must give exactly three events, with none repeated or dropped.
        assertEquals(3, listener.seen.size());
        assertEquals("CallStateChangedEvent{state=1, number='13912345678'}", listener.seen.get(0));
    }
}
