/*
 * Lets screens built on this class close together. Each instance registers a receiver for
 * ACTION_FINISH in onStart and removes it in onDestroy. finishAllActivities broadcasts that
 * action, so every screen with a registered receiver, the sender included, calls finish.
 * sendFinishBroadcast is another name for the same call.
 */
package com.quavalix.anxindoctor.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class DestroyActivity extends BaseActivity {

    public static String ACTION_FINISH = "finish_activity";

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DestroyActivity.this.finish();
        }
    };

    @Override
    protected void onStart() {
        IntentFilter filter = new IntentFilter(ACTION_FINISH);
        registerReceiver(finishReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
        super.onDestroy();
    }

    public void finishAllActivities() {
        sendBroadcast(new Intent(ACTION_FINISH));
    }

    public void sendFinishBroadcast() {
        finishAllActivities();
    }
}
