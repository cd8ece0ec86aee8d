/*
 * Shows a PDF named by the intent's "url" extra in a PDFView. An address starting with "http" is
 * downloaded by AsyncHttpClient into base.pdf in App.cacheDir through PdfDownloadHandler, and
 * anything else is opened directly as a local file path. onCreate sets the title bar and then
 * loads, and onDestroy cancels any running download and deletes the downloaded file.
 */
package com.peltatix.hongru.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.joanzapata.pdfview.PDFView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

import java.io.File;

public class PdfActivity extends BaseActivity{
    PDFView pdfView;
    /**
     * This is created at construction, so App.cacheDir is read then and must already be set.
     */
    FileAsyncHttpResponseHandler downloadHandler = new PdfDownloadHandler(this, new File(App.cacheDir, "base.pdf"));
    ProgressDialog progressDialog;
    RequestHandle request;


    public void loadPdf(){
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("正在下载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setOnCancelListener(new PdfCancelListener(this));

        pdfView = (PDFView)findViewById(R.id.pdfView);
        AsyncHttpClient client = new AsyncHttpClient();
        String url = getIntent().getStringExtra("url");
        // The prefix test also sends "https" addresses to the download, while "/sdcard/a.pdf" goes
        // to fromFile. The extra must be present, since startsWith is called on it directly.
        if(url.startsWith("http"))
            request = client.get(activity, url, downloadHandler);
        else{
            try {
                pdfView.fromFile(new File(url)).load();
            } catch (Exception e) {
                new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("温馨提示")
                        .setMessage("加载失败-_-||")
                        .setPositiveButton("确认", new PdfFinishOnClickListener(this))
                        .show();
            }

        }

    }

    public void initTitleBar(){
        hideRightButton();
        setTitle2("pdf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        initTitleBar();
        loadPdf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A download still running stops with the screen, before its file is deleted.
        if (request != null)
            request.cancel(true);
        // This deletes only the handler's base.pdf; a local file opened by its path is left alone.
        downloadHandler.deleteTargetFile();
    }

}
