/*
 * Confirm button of the reset-mail-sent notice; it finishes RetrievePwdActivity through the reset
 * callback's reference without dismissing the notice first.
 */
package com.peltatix.hongru.activity;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class RetrievePwdSuccessDialogListener implements ButtonCallback {
    final RetrievePwdResetCallback resetCallback;

    RetrievePwdSuccessDialogListener(RetrievePwdResetCallback resetCallback) {
        this.resetCallback = resetCallback;
    }

    @Override
    public void onButtonClick(MessageBox messageBox) {
        this.resetCallback.activity.activity.finish();
    }
}
