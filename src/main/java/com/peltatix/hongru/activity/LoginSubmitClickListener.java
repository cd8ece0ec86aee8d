package com.peltatix.hongru.activity;

import android.view.View;

/**
 * Delegates the submit tap to the activity's login flow.
 */
class LoginSubmitClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginSubmitClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.login();
	}
}
