/*
 * Handles the sign-up result for RegisterActivity. On success it stores the name, password and
 * phone in Utils' static fields and shows a confirmation dialog that leads on to MainActivity. On
 * failure it shows the library's error text. The loading dialog is dismissed last, after either
 * dialog is shown.
 */
package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SignUpCallback;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

class RegisterSignUpCallback extends SignUpCallback {
    final RegisterActivity activity;
    final String name;
    final String password;
    final String phone;

    RegisterSignUpCallback(RegisterActivity activity, String name, String password, String phone) {
        this.activity = activity;
        this.name = name;
        this.password = password;
        this.phone = phone;
    }

    @Override
    public void done(AVException e) {
        if (e == null) {
            // Stored only on success, so a failed sign-up leaves any earlier saved values
            // untouched.
            Utils.savedName = this.name;
            Utils.savedPassword = this.password;
            Utils.savedPhone = this.phone;
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage("注册成功").setLeftButton("确认", new RegisterSuccessDialogListener(this)).show();
        } else {
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage(Utils.getErrorMessage(e)).addLeftButton("确认").show();
        }
        this.activity.loadingDialog.dismiss();
    }
}
