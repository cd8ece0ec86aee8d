/*
 * Confirm button of the sign-up success dialog: starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 * If MainActivity is already in the task, every screen above it, including registration, is
 * closed; the dialog is not dismissed here.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class RegisterSuccessDialogListener implements ButtonCallback {
    final RegisterSignUpCallback signUpCallback;

    RegisterSuccessDialogListener(RegisterSignUpCallback signUpCallback) {
        this.signUpCallback = signUpCallback;
    }

    @Override
    public void onButtonClick(MessageBox messageBox) {
        Intent startIntent = new Intent(this.signUpCallback.activity.activity, MainActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.signUpCallback.activity.activity.startActivity(startIntent);
    }
}
