/*
 * Lets the user pick patients through a MyPaintsFragment in check mode and returns the picked ids
 * and names as the "checkIds" and "name" result extras. Ids passed in the "checkIds" extra are
 * split and handed to the fragment as its initial selection. The right title action confirms the
 * pick.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择群发消息中的患者页面
 */
@Route(path = "/patient/view/checkPaints")
public class CheckPaintsActivity extends BaseActivity implements TitleBar.TitleActionListener {

	private String ids,names;
	private MyPaintsFragment myPaintsFragment;
	private ArrayList<String> users;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customSetContentView(R.layout.activity_add_paints, R.color.white);
		// initVariable must run before initSelectUsers, which splits the ids that initVariable
		// reads.
		initVariable();
		initSelectUsers();
		addFragment();
	}

	private void addFragment() {
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		myPaintsFragment = new MyPaintsFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("checkMode", true);
		bundle.putStringArrayList("checkIds", users);
		myPaintsFragment.setArguments(bundle);
		t.add(R.id.paints_container, myPaintsFragment);
		t.commit();
	}

	private void initSelectUsers() {
		users = new ArrayList<>();
		if (!TextUtils.isEmpty(ids)) {
			// Example: "12,15" becomes the list "12", "15". A missing or empty value leaves the
			// list empty.
			String[] idArray = TextUtils.split(ids, ",");
			Collections.addAll(users, idArray);
		}
	}

	private void commit() {
		// The fragment's comma-joined selection must be non-empty. Otherwise a toast asks for a
		// choice and the page stays open.
		if (myPaintsFragment.getCheckId().length() > 0) {
			addPaints();
		} else {
			showToast(R.string.check_noti);
		}
	}

	public void addPaints() {
		ids = myPaintsFragment.getCheckId();
		names = myPaintsFragment.getCheckName();
		Intent intent = new Intent();
		intent.putExtra("checkIds", ids);
		intent.putExtra("name", names);
		setResult(RESULT_OK, intent);
		finishWithAnimation();
	}



	@Override
	public void doTitleAction(View v, TitleBar.TitleAction action) {
		switch (action) {
			case RIGHT:
				commit();
				break;
			default:
				break;
		}
	}

	public void initVariable() {
		ids = getIntent().getStringExtra("checkIds");
		titleBar.setHeader("", "选择患者", "完成", R.drawable.back_icon, 0, 0);
		titleBar.setTitleActionListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any page started from here that returns RESULT_OK also closes this one.
		if (resultCode == RESULT_OK) {
			finishWithAnimation();
		}
	}

}
