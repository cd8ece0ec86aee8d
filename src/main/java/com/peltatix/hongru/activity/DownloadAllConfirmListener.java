package com.peltatix.hongru.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.peltatix.hongru.App;
import com.peltatix.hongru.bean.MediaDownload.DownLoadStatus;
import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

/**
 * Queues every file after confirmation.
 */
class DownloadAllConfirmListener implements ButtonCallback {
	final DownloadAllClickListener listener;

	DownloadAllConfirmListener(DownloadAllClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onButtonClick(MessageBox messageBox) {
		for (int i = 0; i < listener.activity.downloads.size(); i++) {
			// In memory, only entries in none move to wait. Queued, active and finished entries
			// keep their status.
			listener.activity.downloads.get(i).setDownLoadStatus(
					listener.activity.downloads.get(i).getDownLoadStatus() == DownLoadStatus.none ? DownLoadStatus.wait
							: listener.activity.downloads.get(i).getDownLoadStatus());
			SQLiteDatabase db = App.dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The downloadinfo row gets the entry's new status. The database is opened and closed
			// once per entry.
			values.put("status", listener.activity.downloads.get(i).getDownLoadStatus().toString());
			db.update("downloadinfo", values, "filename=? and type=?",
					new String[] { listener.activity.downloads.get(i).getName(), listener.activity.mediaType.toString() });
			db.close();
		}
		// Caching and starting the service happen once, after the whole loop.
		listener.activity.cacheDownloads();
		App.downloadService.setAutoDownload(true);
		messageBox.dismiss();
	}
}
