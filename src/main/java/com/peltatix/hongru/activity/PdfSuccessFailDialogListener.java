/*
 * Button handler for the dialog shown when a downloaded PDF fails to load; pressing confirm
 * finishes the PdfActivity reached through the download handler.
 */
package com.peltatix.hongru.activity;

import android.content.DialogInterface;

class PdfSuccessFailDialogListener implements DialogInterface.OnClickListener {
    final PdfDownloadHandler downloadHandler;

    PdfSuccessFailDialogListener(PdfDownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.downloadHandler.activity.activity.finish();
    }
}
