package com.quavalix.anxindoctor.activity.basic;

import android.content.DialogInterface;

import com.quavalix.anxindoctor.dialog.DialogUtil;

//未保存时需要提示
public class NeedSaveActivity extends BaseActivity {

	/**
	 * Subclasses set this flag; while it is true, both the title-bar back and the system back ask
	 * for confirmation instead of leaving.
	 */
	public boolean hasUnsavedChanges = false;
	public String unsavedMessage = "您的设置尚未保存，是否返回？";

	private void showUnsavedDialog(){
		DialogUtil.showDialog(this, "", unsavedMessage, "取消", "确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_NEGATIVE:
							// Only the negative button leaves. It calls super.finish to skip any
							// finish() override in subclasses.
							NeedSaveActivity.super.finish();
							break;
						default:
							break;
						}
					}
				});

	}

	@Override
	public void onNavigateBack() {
		if (hasUnsavedChanges) {
			showUnsavedDialog();
		} else {
			super.onNavigateBack();
		}
	}

	@Override
	public void onBackPressed() {
		if (hasUnsavedChanges) {
			showUnsavedDialog();
		} else {
			super.onBackPressed();
		}
	}

}
