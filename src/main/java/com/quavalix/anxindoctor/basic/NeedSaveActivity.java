package com.quavalix.anxindoctor.basic;

import android.content.DialogInterface;
import android.view.View;

import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.widgets.TitleBar;

//未保存时需要提示
public class NeedSaveActivity extends BaseActivity implements TitleBar.TitleActionListener {

	/**
	 * Subclasses set this flag (isNeedSave in the newer pages); while it is true, both the
	 * title-bar back and the system back ask for confirmation instead of leaving.
	 */
	public boolean hasUnsavedChanges = false;
	public boolean isNeedSave = false;
	public String unsavedMessage = "您的设置尚未保存，是否返回？";

	private void showUnsavedDialog(){
		DialogUtils.dialogEnterCancel(this, "", unsavedMessage,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the confirm button reaches here. It calls super.finish to skip any
						// finish() override in subclasses.
						NeedSaveActivity.super.finish();
					}
				}, "确认", "取消");

	}

	@Override
	public void customSetContentView(int layoutId, int colorId, boolean hasTitle) {
		super.customSetContentView(layoutId, colorId, hasTitle);
		if (titleBar != null) {
			titleBar.setTitleActionListener(this);
		}
	}

	@Override
	public void doTitleAction(View v, TitleBar.TitleAction source) {
	}

	@Override
	public void finishWithAnimation() {
		onNavigateBack();
	}

	@Override
	public void onNavigateBack() {
		if (hasUnsavedChanges || isNeedSave) {
			showUnsavedDialog();
		} else {
			super.onNavigateBack();
		}
	}

	@Override
	public void onBackPressed() {
		if (hasUnsavedChanges || isNeedSave) {
			showUnsavedDialog();
		} else {
			super.onBackPressed();
		}
	}

}
