package com.peltatix.hongru.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the registration screen from the login screen, which stays on the back stack underneath.
 */
class LoginRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
}
