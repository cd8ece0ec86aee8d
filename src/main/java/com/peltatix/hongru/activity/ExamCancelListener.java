/*
 * Cancelling the dialog this listener is attached to finishes the exam screen through
 * activity.activity.finish().
 */
package com.peltatix.hongru.activity;

import android.content.DialogInterface;

class ExamCancelListener implements DialogInterface.OnCancelListener {

    final ExamActivity activity;

    ExamCancelListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.activity.finish();
    }
}
