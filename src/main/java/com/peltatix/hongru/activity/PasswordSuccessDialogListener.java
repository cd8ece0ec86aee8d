package com.peltatix.hongru.activity;

import android.content.Intent;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

/**
 * Returns to the main screen after a successful password change.
 */
class PasswordSuccessDialogListener implements ButtonCallback {
	final PasswordUpdateCallback callback;

	PasswordSuccessDialogListener(PasswordUpdateCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onButtonClick(MessageBox dialog) {
		Intent intent = new Intent(callback.activity.activity, MainActivity.class);
		// CLEAR_TOP finishes any activities above an existing MainActivity instead of stacking a
		// new one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		callback.activity.startActivity(intent);
	}
}
