/*
 * Result of saving profile changes from UserInfoActivity. The loading dialog is dismissed on both
 * outcomes, then a success notice or the library's error text is shown with a single confirm
 * button.
 */
package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

class UserInfoSaveCallback extends SaveCallback {
    final UserInfoActivity activity;

    UserInfoSaveCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVException e) {
        this.activity.loadingDialog.dismiss();
        if (e == null) {
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage("修改成功").addLeftButton("确认").show();
        } else {
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage(Utils.getErrorMessage(e)).addLeftButton("确认").show();
        }
    }
}
