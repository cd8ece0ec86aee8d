/*
 * Downloads a PDF into the given file for PdfActivity and drives its progress dialog: shown on
 * start, updated with byte counts, dismissed on finish. On success the file is loaded into
 * pdfView. A loading exception shows a dialog whose button finishes the activity, and the failure
 * callback shows a similar dialog.
 */
package com.peltatix.hongru.activity;

import android.app.AlertDialog;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class PdfDownloadHandler extends FileAsyncHttpResponseHandler {
    final PdfActivity activity;

    PdfDownloadHandler(PdfActivity activity, File file) {
        super(file);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        this.activity.progressDialog.show();
        new AlertDialog.Builder(this.activity.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("温馨提示").setMessage("加载失败-_-||").setPositiveButton("确认", new PdfFailDialogListener(this)).show();
    }

    @Override
    public void onFinish() {
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // Both byte counts are cast to int. For example, 524288 of 1048576 written shows the bar
        // half full; the max is reset on every callback from totalSize.
        this.activity.progressDialog.setMax((int) totalSize);
        this.activity.progressDialog.setProgress((int) bytesWritten);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.progressDialog.show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // Dismissed here as well as in onFinish, so the dialog is gone before loading starts.
        activity.progressDialog.dismiss();
        // Loading errors are caught so that a damaged or non-PDF file ends in the same
        // finish-the-screen dialog as a failed download.
        try {
            this.activity.pdfView.fromFile(file).load();
        } catch (Exception e) {
            new AlertDialog.Builder(this.activity.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("温馨提示").setMessage("加载失败-_-||").setPositiveButton("确认", new PdfSuccessFailDialogListener(this)).show();
        }
    }
}
