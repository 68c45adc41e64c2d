/*
 * Full-screen list of all patients. It hosts one MyPaintsFragment with check mode off and puts a
 * refresh action on the title bar's right side, which restarts the fragment's paged server load
 * and its progress dialog.
 */
package com.quavalix.anxindoctor.activity.patient;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.widgets.TitleBar;

public class AllPatientsActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private MyPaintsFragment patientsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_all_paints, R.color.white);
        titleBar.init("", "全部患者", "刷新", R.drawable.back_icon, 0, 0);
        titleBar.setListener(this);
        initConfigDao();
    }

    private void initConfigDao() {
        // Reuses a fragment that the FragmentManager has already restored, e.g. after a
        // configuration change, so a second copy is not stacked on top.
        patientsFragment = (MyPaintsFragment) getSupportFragmentManager().findFragmentById(R.id.paints_container);
        if (patientsFragment != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        patientsFragment = new MyPaintsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("HIDEPAINTSHAED", false);
        bundle.putBoolean("checkMode", false);
        patientsFragment.setArguments(bundle);
        ft.add(R.id.paints_container, patientsFragment);
        ft.commit();
    }

    @Override
    public void onAction(View view, TitleBar.TitleBarAction action) {
        switch (action) {
            case RIGHT:
                // Resets the fragment's static start time so its logged processing time covers
                // this refresh. Clearing the force-reload flag lets the paging loop run, and
                // passing true opens the progress dialog and starts loading.
                MyPaintsFragment.loadStartTime = System.currentTimeMillis();
                patientsFragment.setForceReload(false);
                patientsFragment.updateLoadProgress(true);
                break;
        }
    }
}
