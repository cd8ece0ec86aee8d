/*
 * Receives the bound download service, publishes it in App.downloadService and cancels any
 * download in progress right after connecting.
 */
package com.peltatix.hongru;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.peltatix.hongru.service.DownloadBinder;

class AppServiceConnection implements ServiceConnection {
	final App app;

	AppServiceConnection(App app) {
this.app = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		App.downloadService = ((DownloadBinder) service).getService();
		App.downloadService.cancelCurrentDownload();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
