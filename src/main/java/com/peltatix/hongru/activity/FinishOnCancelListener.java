/*
 * Finishes the CollectExamActivity's activity when the dialog this listener is set on is
 * cancelled, ignoring which dialog it was.
 */
package com.peltatix.hongru.activity;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener{

    final CollectExamActivity activity;

    FinishOnCancelListener(CollectExamActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.activity.finish();
    }

}
