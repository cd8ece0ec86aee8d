/*
 * Receives the callbacks of one file download started by DownloadService and copies them into the
 * shared download state. Every callback finds its item at
 * App.downloadLists[service.currentGroup][service.currentItem], so the service must not move those
 * indices until the request ends. Status becomes downloading on start and progress updates as
 * bytes arrive. On success the item becomes end, its url becomes the local file path, and its
 * downloadinfo table row is updated. onFinish then asks the service for the next waiting item,
 * which chains the downloads one after another.
 */
package com.peltatix.hongru.service;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.peltatix.hongru.App;
import com.peltatix.hongru.bean.MediaDownload;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class DownloadResponseHandler extends FileAsyncHttpResponseHandler {

    DownloadService service;

    DownloadResponseHandler(DownloadService service, File downloadfile) {
        super(downloadfile);
        this.service = service;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        // The item goes back to not downloaded, so it can be asked for again, and the user is told.
        App.downloadLists.get(service.currentGroup).get(service.currentItem)
                .setDownLoadStatus(MediaDownload.DownLoadStatus.none);
        // The adapter index rule used throughout: if exactly one adapter is registered it is index
        // 0, otherwise the adapter at the item's group index is refreshed. The failed item is set
        // to none, not wait, so startNextDownload will not pick it up again by itself.
        if (!App.downloadAdapters.isEmpty())
            App.downloadAdapters.get(App.downloadAdapters.size() == 1 ? 0 : service.currentGroup).notifyDataSetChanged();
        Toast.makeText(service, "下载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after both success and failure; the finished item is now end or none, so the scan
        // in startNextDownload moves past it.
        service.startNextDownload();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        App.downloadLists.get(service.currentGroup).get(service.currentItem).setMaxProgress(totalSize);
        App.downloadLists.get(service.currentGroup).get(service.currentItem).setProgress(bytesWritten);
        if (!App.downloadAdapters.isEmpty()) {
            if (App.downloadAdapters.get(App.downloadAdapters.size() == 1 ? 0 : service.currentGroup) != null) {

                Log.e("------", "notify___1 " + service.lastProgress + " : "
                        + (int) (bytesWritten * 100f / totalSize));
                // only refresh the list when the percentage changes
                if (service.lastProgress != (int) (bytesWritten * 100f / totalSize)) {
                    Log.e("------", "notify___2");
                    // Example: 512000 of 1024000 bytes gives 50, and later chunks within the same
                    // percent skip the refresh, so the list redraws about 101 times per file at
                    // most.
                    service.lastProgress = (int) (bytesWritten * 100f / totalSize);
                    App.downloadAdapters.get(App.downloadAdapters.size() == 1 ? 0 : service.currentGroup)
                            .notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the flag here as well as in startNextDownload, so setAutoDownload and onStart see
        // that a download is running.
        service.downloading = true;
        App.downloadLists.get(service.currentGroup).get(service.currentItem)
                .setDownLoadStatus(MediaDownload.DownLoadStatus.downloading);
        if (!App.downloadAdapters.isEmpty()) {
            if (App.downloadAdapters.get(App.downloadAdapters.size() == 1 ? 0 : service.currentGroup) != null)
                App.downloadAdapters.get(App.downloadAdapters.size() == 1 ? 0 : service.currentGroup)
                        .notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        App.downloadLists.get(service.currentGroup).get(service.currentItem)
                .setDownLoadStatus(MediaDownload.DownLoadStatus.end);
        // From here on, getUrl returns the local path instead of the remote address.
        App.downloadLists.get(service.currentGroup).get(service.currentItem).setUrl(file.getAbsolutePath());
        if (!App.downloadAdapters.isEmpty()) {
            if (App.downloadAdapters.get(App.downloadAdapters.size() == 1 ? 0 : service.currentGroup) != null) {
                App.downloadAdapters.get(App.downloadAdapters.size() == 1 ? 0 : service.currentGroup)
                        .notifyDataSetChanged();
            }
        }
        // The downloadinfo row is matched by item name and the group type's name, and
        // status is stored as the enum name "end", whether or not a list shows the group.
        final SQLiteDatabase db = App.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", MediaDownload.DownLoadStatus.end.toString());
        values.put("url", file.getAbsolutePath());
        Log.e("------", String.format("filename=%s and type=%s",
                App.downloadLists.get(service.currentGroup).get(service.currentItem).getName(),
                App.downloadTypes.get(service.currentGroup).toString()));
        db.update("downloadinfo", values, "filename=? and type=?",
                new String[]{App.downloadLists.get(service.currentGroup).get(service.currentItem).getName(),
                        App.downloadTypes.get(service.currentGroup).toString()});
        db.close();
    }
}
