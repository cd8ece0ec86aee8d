/*
 * Runs queued media downloads one at a time in the background. startNextDownload scans
 * App.downloadLists group by group for the first item in wait status. It stores that item's
 * position in currentGroup and currentItem and fetches its URL into a directory chosen by the
 * group's DownloadType. DownloadResponseHandler shares those indices, lastProgress and
 * downloading, and calls startNextDownload again from onFinish, so one chain runs until no item is
 * waiting. Clients reach the service through DownloadBinder.
 */
package com.peltatix.hongru.service;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.peltatix.hongru.App;
import com.peltatix.hongru.bean.MediaDownload;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;

import java.io.File;

public class DownloadService extends Service {

	/**
	 * When true and the scan finds nothing, the scan runs once more before the chain stops.
	 */
	boolean refreshPending = false;
	boolean downloading = false;
	AsyncHttpClient httpClient = new AsyncHttpClient();

	int currentGroup = 0;
	int currentItem = 0;
	RequestHandle currentRequest;

	/**
	 * Starts at -1 so the first computed percentage, even 0, differs from it and triggers a list
	 * refresh.
	 */
	int lastProgress = -1;

	final void startNextDownload() {
		// Only wifi counts as connected; when onlyWifi is set and wifi is down, nothing starts and
		// downloading keeps its previous value.
		if (!isNetworkConnected() && App.onlyWifi) {

			return;
		}

		downloading = true;
		boolean foundToDownload = false;
		// pick the first item that is waiting to be downloaded
		for (int i = 0; i < App.downloadLists.size(); i++) {
			for (int j = 0; j < App.downloadLists.get(i).size(); j++) {
				if (App.downloadLists.get(i).get(j).getDownLoadStatus() == MediaDownload.DownLoadStatus.wait) {
					foundToDownload = true;
					currentGroup = i;
					currentItem = j;
					break;
				}
			}
			if (foundToDownload)
				break;
		}

		if (!foundToDownload) {
			// The flag is cleared before the repeat, so this recursion goes at most one level
			// deep.
			if (refreshPending) {
				refreshPending = false;
				startNextDownload();
				return;
			}
			downloading = false;
			return;
		}

		String filename = App.downloadLists.get(currentGroup).get(currentItem).getUrl()
				.split("/")[App.downloadLists.get(currentGroup).get(currentItem).getUrl().split("/").length - 1];

		// video and strength share videoDir, while audio and pdf each have their own directory;
		// any other type falls back to cacheDir.
		File downloadfile = new File(
				App.downloadTypes.get(currentGroup) == DownloadType.video || App.downloadTypes.get(currentGroup) == DownloadType.strength ? App.videoDir
						: (App.downloadTypes.get(currentGroup) == DownloadType.audio ? App.audioDir
								: (App.downloadTypes.get(currentGroup) == DownloadType.pdf ? App.pdfDir : App.cacheDir)),
				filename);
		currentRequest = httpClient.get(App.downloadLists.get(currentGroup).get(currentItem).getUrl(),
				new DownloadResponseHandler(this, downloadfile));

	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return ni != null && ni.isConnected();
	}

	public void cancelCurrentDownload() {
		if (currentRequest != null)
			currentRequest.cancel(true);
		downloading = false;
		startNextDownload();
	}

	public void setAutoDownload(boolean doAutoDownload) {
		refreshPending = doAutoDownload;
		if (!downloading)
			startNextDownload();

		if (!App.downloadAdapters.isEmpty()) {
			if (App.downloadAdapters.get(App.downloadAdapters.size() == 1 ? 0 : currentGroup) != null)
				App.downloadAdapters.get(App.downloadAdapters.size() == 1 ? 0 : currentGroup).notifyDataSetChanged();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// restart the service so pending downloads keep going
		Intent i = new Intent();
		i.setClass(this, DownloadService.class);
		startService(i);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (!App.downloadAdapters.isEmpty() && !App.downloadLists.isEmpty() && !App.subjectNames.isEmpty()
				&& !App.downloadTypes.isEmpty() && !downloading)
			startNextDownload();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, 1, startId);
	}

}
