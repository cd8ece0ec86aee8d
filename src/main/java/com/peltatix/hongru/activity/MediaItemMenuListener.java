/*
 * Handles a choice in the menu of one media row: index 0 opens the item, and any other index acts
 * on its download status. The item is App.downloadLists.get(host.position).get(position), where
 * host.position picks a subject's list and position the row in it. host.type picks the player and,
 * with the file name, keys the downloadinfo row. Status changes go to the shared in-memory item
 * and are redrawn through host.adapter; only the wait and end cases also write to downloadinfo.
 */
package com.peltatix.hongru.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.peltatix.hongru.App;
import com.peltatix.hongru.bean.MediaDownload;
import com.peltatix.hongru.service.DownloadType;
import com.peltatix.hongru.widgets.ItemCallback;
import com.peltatix.hongru.widgets.MessageBox;

import java.io.File;

class MediaItemMenuListener implements ItemCallback {

    final DownloadItemActionListener host;
    final int position;

    MediaItemMenuListener(DownloadItemActionListener host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onItemSelected(MessageBox m, int index) {
        // Dismissing first closes the box whichever branch follows.
        m.dismiss();
        if (index == 0) {
            Intent intent = new Intent();
            // video and strength both play in VideoActivity and pdf opens PdfActivity. Every other
            // type goes to DownloadManagerActivity.startPlaying, with the subject name put in
            // front of the item name.
            if (host.type == DownloadType.video || host.type == DownloadType.strength) {
                intent.setClass(host.activity.activity, VideoActivity.class);
                intent.putExtra("url", App.downloadLists.get(host.position).get(position)
                        .getUrl());
                host.activity.startActivity(intent);
            } else if (host.type == DownloadType.pdf) {
                intent.setClass(host.activity.activity, PdfActivity.class);
                intent.putExtra("url", App.downloadLists.get(host.position).get(position)
                        .getUrl());
                host.activity.startActivity(intent);
            } else {
                DownloadManagerActivity.startPlaying(host.activity, App.subjectNames.get(host.position)+App.downloadLists
                        .get(host.position).get(position).getName(),
                        App.downloadLists.get(host.position).get(position).getUrl());
            }
        } else {
            // Each status moves to another: none becomes wait, while wait, downloading and end all
            // go back to none.
            switch (App.downloadLists.get(host.position).get(position).getDownLoadStatus()) {
                case none:// 未下载
                    App.downloadLists.get(host.position).get(position).setDownLoadStatus
                            (MediaDownload.DownLoadStatus.wait);
                    // This branch only marks the item and turns on auto download in the service;
                    // no database row is written.
                    App.downloadService.setAutoDownload(true);
                    break;
                case wait:// 等待下载
                    App.downloadLists.get(host.position).get(position).setDownLoadStatus
                            (MediaDownload.DownLoadStatus.none);
                    host.adapter.notifyDataSetInvalidated();
                    // Undoing wait is also written to the database, matching the row by file name
                    // and type string.
                    SQLiteDatabase writableDatabase = App.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("status", MediaDownload.DownLoadStatus.none.toString());
                    writableDatabase.update("downloadinfo", values,
                            "filename=? and type=?",
                            new String[]{App.downloadLists.get(host.position).get(position).getName(),
                                    host.type.toString()});
                    writableDatabase.close();
                    break;
                case downloading:// 正在下载
                    App.downloadLists.get(host.position).get(position).setDownLoadStatus
                            (MediaDownload.DownLoadStatus.none);
                    // No database write here; only the in-memory status and the service's current
                    // download change.
                    App.downloadService.cancelCurrentDownload();
                    host.adapter.notifyDataSetChanged();
                    break;
                case end:// 已完成
                    // For a finished item getUrl holds a local file path. Its last segment is
                    // added to the remote base, so a path ending in a.mp4 gives the remote base
                    // followed by a.mp4.
                    String[] segments = App.downloadLists.get(host.position).get(position).getUrl
                            ().split("/");
                    String remoteUrl = "http://files.example/" + segments[segments.length - 1];
                    // File.delete returns false instead of throwing when the file is missing; the
                    // result is not checked, so the reset goes on either way.
                    new File(App.downloadLists.get(host.position).get(position).getUrl()).delete();
                    App.downloadLists.get(host.position).get(position).setDownLoadStatus
                            (MediaDownload.DownLoadStatus.none);
                    // Both the item in memory and its downloadinfo row get status none and the
                    // rebuilt remote url.
                    App.downloadLists.get(host.position).get(position).setUrl(remoteUrl);
                    SQLiteDatabase writableDatabase1 = App.dbHelper.getWritableDatabase();
                    ContentValues values1 = new ContentValues();
                    values1.put("status", MediaDownload.DownLoadStatus.none.toString());
                    values1.put("url", remoteUrl);
                    writableDatabase1.update("downloadinfo", values1, "filename=? and type=?",
                            new String[]{App.downloadLists.get(host.position).get(position).getName(),
                                    host.type.toString()});
                    writableDatabase1.close();
                    host.adapter.notifyDataSetChanged();
                    break;
            }

            // Runs after every case, so wait gets both notifyDataSetInvalidated and
            // notifyDataSetChanged, and downloading and end are notified twice.
            host.adapter.notifyDataSetChanged();
        }
    }
}
