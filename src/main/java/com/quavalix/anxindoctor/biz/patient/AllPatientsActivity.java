/*
 * Shows the full patient list by hosting a MyPaintsFragment with checkMode false in
 * paints_container. The right title action, labelled refresh, asks that fragment to reload through
 * setIsCancel(false) and getLocalPatientCount(true).
 */
package com.quavalix.anxindoctor.biz.patient;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.widgets.TitleBar;

/**
 * 全部患者总列表
 */
@Route(path = "/patient/view/allPatient")
public class AllPatientsActivity extends BaseActivity implements TitleBar.TitleActionListener {

	private MyPaintsFragment myPaintsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customSetContentView(R.layout.activity_all_paints, R.color.white);
		titleBar.setHeader("", "全部患者", "刷新", R.drawable.back_icon, 0, 0);
		titleBar.setTitleActionListener(this);
		addFragment();
	}


	private void addFragment() {
		// If the container already holds the fragment, for instance after the activity is
		// recreated, that instance is reused instead of adding a second one.
		myPaintsFragment = (MyPaintsFragment) getSupportFragmentManager().findFragmentById(R.id.paints_container);
		if (myPaintsFragment != null) {
			return;
		}
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		myPaintsFragment = new MyPaintsFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("checkMode", false);
		myPaintsFragment.setArguments(bundle);
		t.add(R.id.paints_container, myPaintsFragment);
		t.commit();
	}



	@Override
	public void doTitleAction(View v, TitleBar.TitleAction action) {
		switch (action) {
			case RIGHT:
				// myPaintsFragment is set by addFragment in onCreate, so it is present when the
				// title bar calls back.
				myPaintsFragment.setIsCancel(false);
				myPaintsFragment.getLocalPatientCount(true);
				break;
			default:
				break;
		}
	}
}
