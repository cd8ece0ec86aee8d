/*
 * Dialog button callback for the activation prompt of ItemShowNoRightClickListener: it opens
 * StudentCenterActivity and then dismisses the message box.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class ActivationDialogConfirmListener implements ButtonCallback {

    /**
     * Owning click listener; its activity field gives both the Intent context (activity.activity)
     * and the startActivity call.
     */
    final ItemShowNoRightClickListener outer;

    ActivationDialogConfirmListener(ItemShowNoRightClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onButtonClick(MessageBox m) {
        Intent intent = new Intent(outer.activity.activity, StudentCenterActivity.class);
        outer.activity.startActivity(intent);
        m.dismiss();
    }
}
