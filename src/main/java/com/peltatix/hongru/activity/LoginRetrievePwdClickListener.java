package com.peltatix.hongru.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the password recovery screen from the login screen; the login screen stays underneath.
 */
class LoginRetrievePwdClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRetrievePwdClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.activity, RetrievePwdActivity.class);
		activity.startActivity(intent);
	}
}
