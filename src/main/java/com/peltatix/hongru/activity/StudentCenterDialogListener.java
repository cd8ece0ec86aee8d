package com.peltatix.hongru.activity;

import android.content.Intent;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

/**
 * Dialog button that opens the student center.
 */
class StudentCenterDialogListener implements ButtonCallback {
	final MainActivity activity;

	StudentCenterDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageBox messageBox) {
		// The dialog is dismissed first, so it is not left showing behind the new screen.
		messageBox.dismiss();
		Intent intent = new Intent(activity.activity, StudentCenterActivity.class);
		activity.startActivity(intent);
	}
}
