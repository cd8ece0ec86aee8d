package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SignUpCallback;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

class RegisterSignUpCallback extends SignUpCallback {
    final RegisterActivity activity;
    final String account;
    final String password;
    final String nickname;

    RegisterSignUpCallback(RegisterActivity activity, String account, String password, String nickname) {
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.nickname = nickname;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            Utils.thirdText = this.account;
            Utils.secondText = this.password;
            Utils.firstText = this.nickname;
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage("注册成功").setLeftButton("确认", new RegisterSuccessDialogListener(this)).show();
        } else {
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage(Utils.getErrorMessage(e)).addLeftButton("确认").show();
        }
        this.activity.loadingDialog.dismiss();
    }
}
