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
	final DownloadAllClickListener outer;

	DownloadAllConfirmListener(DownloadAllClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onButtonClick(MessageBox messageBox) {
		for (int i = 0; i < outer.activity.downloads.size(); i++) {
			// In memory, only entries in none move to wait. Queued, active and finished entries
			// keep their status.
			outer.activity.downloads.get(i).setDownLoadStatus(
					outer.activity.downloads.get(i).getDownLoadStatus() == DownLoadStatus.none ? DownLoadStatus.wait
							: outer.activity.downloads.get(i).getDownLoadStatus());
			SQLiteDatabase db = App.dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The downloadinfo row gets the entry's new status. The database is opened and closed
			// once per entry.
			values.put("status", outer.activity.downloads.get(i).getDownLoadStatus().toString());
			db.update("downloadinfo", values, "filename=? and type=?",
					new String[] { outer.activity.downloads.get(i).getName(), outer.activity.mediaType.toString() });
			db.close();
		}
		// Caching and starting the service happen once, after the whole loop.
		outer.activity.cacheDownloads();
		App.downloadService.setAutoDownload(true);
		messageBox.dismiss();
	}
}
