/*
 * Cancelling the dialog this listener is attached to finishes the ItemShowNoRightActivity screen
 * by calling finish on its activity field.
 */
package com.peltatix.hongru.activity;

import android.content.DialogInterface;

class NoRightCancelListener implements DialogInterface.OnCancelListener {
    final ItemShowNoRightActivity activity;

    NoRightCancelListener(ItemShowNoRightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.activity.finish();
    }
}
