package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.peltatix.hongru.widgets.MessageBox;

/**
 * Reports the password change result. A failure shows a fixed message instead of the exception
 * text.
 */
class PasswordUpdateCallback extends UpdatePasswordCallback {
	final ModifyPwdActivity activity;

	PasswordUpdateCallback(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(AVException e) {
		if (e == null) {
			MessageBox messageBox = new MessageBox(activity.activity);
			messageBox.setTitle("温馨提示").setMessage("密码修改成功").setLeftButton("确认", new PasswordSuccessDialogListener(this))
					.show();
		} else {
			MessageBox messageBox = new MessageBox(activity.activity);
			messageBox.setTitle("温馨提示").setMessage("修改失败").addLeftButton("确认").show();
		}
	}
}
