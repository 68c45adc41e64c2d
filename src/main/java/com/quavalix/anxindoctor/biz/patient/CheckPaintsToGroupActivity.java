/*
 * Adds patients to one group. The group comes in as the Serializable "group" extra, and a
 * MyPaintsFragment in check mode collects the picks. The right title action sends the picked ids,
 * with the group's id, to addGroupPaints. On success the page returns RESULT_OK and closes; on
 * failure it stays open.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.widgets.TitleBar;

/**
 * 选择患者加入群组页面
 */
@Route(path = "/patient/view/checkPaintsToGroup")
public class CheckPaintsToGroupActivity extends BaseActivity implements TitleBar.TitleActionListener {

	private PatientGroup group;
	/**
	 * Id of the group that receives the patients, taken from group in initVariable.
	 */
	private String id;
	private MyPaintsFragment myPaintsFragment;
	@Autowired
	PatientModule patientModule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customSetContentView(R.layout.activity_add_paints, R.color.white);
		initVariable();
		addFragment();
	}

	private void addFragment() {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		myPaintsFragment = new MyPaintsFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("checkMode", true);
		myPaintsFragment.setArguments(bundle);
		t.add(R.id.paints_container, myPaintsFragment);
		t.commit();
	}


	private void commit() {
		// Nothing is sent unless at least one patient is picked; an empty pick shows the
		// check_noti toast instead.
		if (!TextUtils.isEmpty(myPaintsFragment.getCheckId())) {
			addPaints();
		} else {
			showToast(R.string.check_noti);
		}
	}

	public void addPaints() {
		patientModule.getPatientCmdService().addGroupPaints(myPaintsFragment.getCheckId(), id, (e, s) -> {
			onAddPaintsResult(e, s);
		});
	}

	private void onAddPaintsResult(Throwable e, String s) {
		// A failed request leaves the page and the picks as they are.
		if (e == null) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finishWithAnimation();
		}
	}

	@Override
	public void doTitleAction(View v, TitleBar.TitleAction action) {
		switch (action) {
			case RIGHT:
				commit();
				break;
			case LEFT:
				onBackPressed();
			default:
				break;
		}
	}

	public void initVariable() {
		// The caller must supply the "group" extra, because its id and name are read straight away
		// and the name becomes the title.
		group = (PatientGroup) getIntent().getSerializableExtra("group");
		id = group.getGroupId();
		titleBar.setHeader("", group.getName(), getString(R.string.ok), R.drawable.back_icon, 0, 0);
		titleBar.setTitleActionListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from any page started from here also closes this one.
		if (resultCode == RESULT_OK) {
			finishWithAnimation();
		}
	}

}
