package com.peltatix.hongru.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.peltatix.hongru.App;
import com.peltatix.hongru.bean.MediaDownload.DownLoadStatus;
import com.peltatix.hongru.service.DownloadType;
import com.peltatix.hongru.widgets.ItemCallback;
import com.peltatix.hongru.widgets.MessageBox;

import java.io.File;

/**
 * Handles the menu built by MediaItemClickListener for the entry at position.
 */
class MediaItemActionListener implements ItemCallback {
	final MediaItemClickListener listener;
	final int position;

	MediaItemActionListener(MediaItemClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onItemSelected(MessageBox messageBox, int index) {
		messageBox.dismiss();
		// Item 0 plays the file. Any other index runs the download action for the current status.
		if (index == 0) {
			Intent intent = new Intent();
			// Video and strength both open the video screen, and pdf opens the PDF viewer. Every
			// other type plays in the in-page audio dialog.
			if (listener.activity.mediaType == DownloadType.video
					|| listener.activity.mediaType == DownloadType.strength) {
				intent.setClass(listener.activity.activity, VideoActivity.class);
				Log.e("------url", listener.activity.downloads.get(position).getUrl());
				intent.putExtra("url", listener.activity.downloads.get(position).getUrl());
				listener.activity.startActivity(intent);
			} else if (listener.activity.mediaType == DownloadType.pdf) {
				intent.setClass(listener.activity.activity, PdfActivity.class);
				intent.putExtra("url", listener.activity.downloads.get(position).getUrl());
				listener.activity.startActivity(intent);
			} else {
				listener.activity.showPlayerDialog("第" + (position + 1) + "课", listener.activity.downloads.get(position)
						.getUrl());
			}
		} else {
			switch (listener.activity.downloads.get(position).getDownLoadStatus()) {
			// Queues the entry by moving it from none to wait, then asks the service to start.
			case none: {
				listener.activity.cacheDownloads();
				listener.activity.downloads.get(position).setDownLoadStatus(DownLoadStatus.wait);
				App.downloadService.setAutoDownload(true);
				break;
			}
			// Cancels a queued entry. The in-memory status and the downloadinfo row, keyed by file
			// name and media type, both go back to none.
			case wait: {
				listener.activity.cacheDownloads();
				listener.activity.downloads.get(position).setDownLoadStatus(DownLoadStatus.none);
				App.downloadService.setAutoDownload(true);
				listener.activity.downloadAdapter.notifyDataSetInvalidated();
				SQLiteDatabase db = App.dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("status", DownLoadStatus.none.toString());
				db.update("downloadinfo", values, "filename=? and type=?", new String[] {
						listener.activity.downloads.get(position).getName(), listener.activity.mediaType.toString() });
				db.close();
				break;
			}
			// At this stage the url holds a local path, and that file is deleted.
			case end: {
				listener.activity.cacheDownloads();
				String[] split = listener.activity.downloads.get(position).getUrl().split("/");
				File file = new File(listener.activity.downloads.get(position).getUrl());
				file.delete();
				// the local file is gone, so point the entry back at the remote copy
				String newUrl = "http://media.example/" + split[split.length - 1];
				listener.activity.downloads.get(position).setDownLoadStatus(DownLoadStatus.none);
				listener.activity.downloads.get(position).setUrl(newUrl);
				SQLiteDatabase db = App.dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("status", DownLoadStatus.none.toString());
				values.put("url", newUrl);
				// Status and url are saved together, so the stored row matches the in-memory
				// entry.
				db.update("downloadinfo", values, "filename=? and type=?", new String[] {
						listener.activity.downloads.get(position).getName(), listener.activity.mediaType.toString() });
				db.close();
				listener.activity.downloadAdapter.notifyDataSetChanged();
				break;
			}
			// Stops an active download. The status is reset before cancelCurrentDownload is called, and
			// this branch does not call cacheDownloads.
			case downloading: {
				listener.activity.downloads.get(position).setDownLoadStatus(DownLoadStatus.none);
				listener.activity.downloadAdapter.notifyDataSetChanged();
				App.downloadService.cancelCurrentDownload();
				break;
			}
			}
		}
	}

}
