package com.peltatix.hongru.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the login screen from the main screen.
 */
class MainLoginClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.activity, LoginActivity.class);
		activity.activity.startActivity(intent);// 跳转到登陆页面
	}
}
