/*
 * Handles the positive button of the empty-collection alert built by RemoveCollectClickListener.
 * It reaches the CollectExamActivity through that listener and finishes its activity.
 */
package com.peltatix.hongru.activity;

import android.content.DialogInterface;

class FinishDialogOkListener implements DialogInterface.OnClickListener{

    final RemoveCollectClickListener listener;

    FinishDialogOkListener(RemoveCollectClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        listener.activity.activity.finish();
    }

}
