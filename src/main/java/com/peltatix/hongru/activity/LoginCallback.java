package com.peltatix.hongru.activity;

import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

class LoginCallback extends LogInCallback<AVUser> {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(AVUser user, AVException e) {
		if (user != null) {
			// 登入成功
			Toast.makeText(this.activity.activity, "登录成功", Toast.LENGTH_SHORT).show();
			// The greeting reads the user's "name" field, so a user without one is greeted with
			// "你好null".
			Toast.makeText(this.activity.activity, "你好" + user.get("name"), Toast.LENGTH_SHORT).show();
			this.activity.activity.finish();
		}
		if (e != null) {
			MessageBox messageBox = new MessageBox(this.activity.activity);
			messageBox.setTitle("温馨提示").setMessage(Utils.getErrorMessage(e)).addLeftButton("确认").show();
		}
	}
}
