/*
 * Final step of card activation. On success it closes the loading dialog, reports the activation
 * and asks StudentCenterActivity to delete the used activation-code record; on failure it shows
 * the library's error text.
 */
package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

class CardActivationSaveCallback extends SaveCallback {
    final StudentCenterActivity activity;
    final String cardId;

    CardActivationSaveCallback(StudentCenterActivity activity, String cardId) {
        this.activity = activity;
        this.cardId = cardId;
    }

    @Override
    public void done(AVException aVException) {
        if (aVException == null) {
            this.activity.loadingDialog.dismiss();
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage("激活成功！").addLeftButton("确认").show();
            // The delete runs only after a successful save, so a failed save leaves the
            // activation-code record in place.
            this.activity.deleteActivationCode(this.cardId);
            return;
        }
        this.activity.loadingDialog.dismiss();
        new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage(Utils.getErrorMessage(aVException)).addLeftButton("确认").show();
    }
}
