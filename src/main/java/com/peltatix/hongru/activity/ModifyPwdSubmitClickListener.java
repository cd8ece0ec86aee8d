package com.peltatix.hongru.activity;

import android.view.View;

/**
 * Delegates the submit tap to the activity's password submit.
 */
class ModifyPwdSubmitClickListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	ModifyPwdSubmitClickListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitPassword();
	}
}
