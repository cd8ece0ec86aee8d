/*
 * Cancelling the dialog this listener is attached to finishes the ItemShowOfSelfActivity screen by
 * calling finish on its activity field.
 */
package com.peltatix.hongru.activity;

import android.content.DialogInterface;

class ItemShowOfSelfCancelListener implements DialogInterface.OnCancelListener {

    final ItemShowOfSelfActivity activity;

    ItemShowOfSelfCancelListener(ItemShowOfSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.activity.finish();
    }
}
