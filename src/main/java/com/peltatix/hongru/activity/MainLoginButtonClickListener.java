package com.peltatix.hongru.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the login screen from the main screen's login button.
 */
class MainLoginButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainLoginButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.activity, LoginActivity.class);
		activity.activity.startActivity(intent);// 跳转到登陆页面

	}
}
