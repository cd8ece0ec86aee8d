package com.peltatix.hongru.activity;

import android.view.View;

/**
 * Closes the password screen without submitting anything.
 */
class ModifyPwdCancelClickListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	ModifyPwdCancelClickListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 关闭页面
		activity.activity.finish();
	}
}
