/*
 * Button handler for the download-failure dialog shown by PdfDownloadHandler; pressing confirm
 * finishes the PdfActivity reached through the handler's activity field.
 */
package com.peltatix.hongru.activity;

import android.content.DialogInterface;

class PdfFailDialogListener implements DialogInterface.OnClickListener {
    final PdfDownloadHandler downloadHandler;

    PdfFailDialogListener(PdfDownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.downloadHandler.activity.activity.finish();
    }
}
