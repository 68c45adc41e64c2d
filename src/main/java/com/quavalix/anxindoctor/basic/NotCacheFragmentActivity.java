package com.quavalix.anxindoctor.basic;

import android.os.Bundle;

/** Its fragments are made anew on re-creation instead of being restored from the saved state. */
public class NotCacheFragmentActivity extends NeedSaveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }
}
