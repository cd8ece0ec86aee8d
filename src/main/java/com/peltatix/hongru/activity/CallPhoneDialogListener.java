package com.peltatix.hongru.activity;

import android.content.Intent;
import android.net.Uri;

import com.peltatix.hongru.App;
import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

/**
 * Dialog button that calls the consult number. That number may have been replaced by
 * ConfigCallback.
 */
class CallPhoneDialogListener implements ButtonCallback {
	final MainActivity activity;

	CallPhoneDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick(MessageBox messageBox) {
		// ACTION_CALL dials without a confirmation step and requires the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + App.contactPhone));
		activity.activity.startActivity(intent);
		messageBox.dismiss();
	}
}
