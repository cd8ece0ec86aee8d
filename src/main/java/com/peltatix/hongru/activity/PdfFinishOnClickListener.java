/*
 * Dialog button handler that finishes the given PdfActivity when pressed, whichever button of the
 * dialog it is attached to.
 */
package com.peltatix.hongru.activity;

import android.content.DialogInterface;

class PdfFinishOnClickListener implements DialogInterface.OnClickListener {
    final PdfActivity activity;

    PdfFinishOnClickListener(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.activity.finish();
    }
}
