/*
 * Result of the password-reset request. The progress dialog is closed first. Success shows a
 * notice that the reset mail was sent, whose button closes the screen. Failure shows the library's
 * error text and leaves the screen open for another try.
 */
package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.RequestPasswordResetCallback;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

class RetrievePwdResetCallback extends RequestPasswordResetCallback {
    final RetrievePwdActivity activity;

    RetrievePwdResetCallback(RetrievePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVException e) {
        activity.progressDialog.dismiss();
        if (e == null) {
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage("密码重置邮件已发送到你的邮箱\n请注意查收").setLeftButton("确认", new RetrievePwdSuccessDialogListener(this)).show();
        } else {
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage(Utils.getErrorMessage(e)).addLeftButton("确认").show();
        }
    }
}
