/*
 * Screen for naming a patient group: it creates a new group, or renames the existing one chosen by
 * the "groupId" extra. onCreate reads the extras, builds the view, attaches listeners and then
 * prefills the name. The text field drives a length counter and the confirm button. Confirming
 * sends the name and groupId to the patient command service, and on success the page returns
 * RESULT_OK and closes.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.view.EditTextField;

/**
 * 添加群组页面
 */

@Route(path = "/patient/view/addNewGroup")
public class AddNewGroupActivity extends BaseActivity {

	private String groupId, groupName;
	/**
	 * Upper bound on the name's length. It is applied to the field and shown as the second number
	 * of the counter hint.
	 */
	private int maxLength = 8;
	private EditTextField group_name_ll;
	private TextView top_hint_tv;
	/**
	 * Counter pattern of typed length over maxLength, e.g. "3 / 8" after three characters.
	 */
	private String format="%d / %d";
	private Button enter_btn;
	@Autowired
	PatientModule patientModule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customSetContentView(R.layout.add_group_activity, R.color.white);
		// initIntentData must come before initView, because isAdd reads groupId to pick the add or
		// edit title and hint.
		initIntentData();
		initView();
		setListener();
		// initData runs after setListener, so the change listener is already attached when a
		// stored name is filled in.
		initData();
	}
	private void initData() {
		if(!TextUtils.isEmpty(groupName)) {
			group_name_ll.setText(groupName);
		}
	}

	private void initIntentData() {
		groupId = getIntent().getStringExtra("groupId");
		groupName = getIntent().getStringExtra("groupName");
	}

	private void initView() {
		group_name_ll = new EditTextField(this, R.id.group_name_ll,"","");
		enter_btn=(Button)findById(R.id.enter_btn);
		// The button starts disabled and is turned on by the change listener once the text is
		// non-empty.
		enter_btn.setEnabled(false);
		top_hint_tv=(TextView) findById(R.id.top_hint_tv);
		group_name_ll.setSimpleStyle();
		group_name_ll.setHintText(String.format(format, 0, maxLength));
		group_name_ll.setMaxLength(maxLength);
		if(isAdd()) {
			titleBar.setHeader("", getString(R.string.create_new_group),"", R.drawable.back_icon, 0, 0);
			top_hint_tv.setText(getString(R.string.input_new_group_name));
		}else {
			titleBar.setHeader("", getString(R.string.edit_group),"", R.drawable.back_icon,0, 0);
			top_hint_tv.setText(getString(R.string.input_edit_group_name));
		}
		group_name_ll.focusAndShowKeyboard();
	}

	private boolean isAdd() {
		// A missing or empty groupId means add mode; any other value means editing that group.
		return TextUtils.isEmpty(groupId  );
	}

	private void onEnterClicked(View v) {
		addGroup();
	}



	private void setListener() {
		group_name_ll.setChangeListener(new EditTextField.EditValidationListener() {
			@Override
			public void onContentChanged(CharSequence s) {
				group_name_ll.setHintText(String.format(format, s.length(),maxLength));
				// Confirming is possible only with at least one character.
				enter_btn.setEnabled(s.length()>0);
			}
			@Override
			public boolean validate(String text) {
				return false;
			}
		});
		enter_btn.setOnClickListener(v -> {
			onEnterClicked(v);
		});
	}

	/**
	 * 添加分组
	 */
	private void addGroup() {
		startProgressBar();
		// groupId may be null in add mode and is passed as is to addGroup.
		patientModule.getPatientCmdService().addGroup(group_name_ll.getText(), groupId, (e, group) -> {
			onAddGroupResult(e, group);
		});
	}

	private void onAddGroupResult(Throwable e, PatientGroup group) {
		closeProgressBar();
		// On error only the progress bar is closed, so the page stays open with the entered name.
		if (e == null) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
