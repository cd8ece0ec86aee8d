/*
 * Middle step of card activation: receives the search for users who already hold the card id. An
 * empty result means the card is free, and saveActivationCode continues with the loading dialog
 * still showing. Any match or error dismisses the loading dialog and ends the flow with a message.
 */
package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

class CardUsedFindCallback extends FindCallback<AVUser> {
    final StudentCenterActivity activity;
    final String cardId;

    CardUsedFindCallback(StudentCenterActivity activity, String cardId) {
        this.activity = activity;
        this.cardId = cardId;
    }

    @Override
    public void done(List<AVUser> list, AVException aVException) {
        if (aVException == null) {
            // Any non-empty list, even with a single user, counts as the card already being used.
            if (list.isEmpty()) {
                this.activity.saveActivationCode(this.cardId);
            } else {
                this.activity.loadingDialog.dismiss();
                new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage("该卡号已使用，请换个重试").addLeftButton("确认").show();
            }
        } else {
            this.activity.loadingDialog.dismiss();
            new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage(Utils.getErrorMessage(aVException)).addLeftButton("确认").show();
        }
    }
}
