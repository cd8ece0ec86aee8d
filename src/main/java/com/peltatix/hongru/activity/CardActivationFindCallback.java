/*
 * First step of card activation: receives the lookup of ActivationCode records for the entered
 * card. An error or an empty result ends the flow, dismissing the loading dialog and showing a
 * message. A match passes the card id on to checkActivationCodeUsed, leaving the loading dialog up
 * for the next step.
 */
package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.bean.ActivationCode;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

class CardActivationFindCallback extends FindCallback<ActivationCode> {
    final StudentCenterActivity activity;
    final String cardId;

    CardActivationFindCallback(StudentCenterActivity activity, String cardId) {
        this.activity = activity;
        this.cardId = cardId;
    }

    @Override
    public void done(List<ActivationCode> list, AVException aVException) {
        if (aVException == null) {
            // An empty result is reported to the user as a wrong card number or password.
            if (list.isEmpty()) {
                this.activity.loadingDialog.dismiss();
                new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage("卡号或密码错误，请核对后重试").addLeftButton("确认").show();
            } else {
                this.activity.checkActivationCodeUsed(this.cardId);
            }
        } else {
            this.activity.loadingDialog.dismiss();
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage(Utils.getErrorMessage(aVException)).addLeftButton("确认").show();
        }
    }
}
