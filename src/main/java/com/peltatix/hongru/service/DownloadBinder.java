/*
 * Binder returned by DownloadService.onBind, so bound clients can call getService and reach the
 * running service directly.
 */
package com.peltatix.hongru.service;

import android.os.Binder;

public class DownloadBinder extends Binder {
    public DownloadBinder(DownloadService downLoadService) {
        super();
        this.service = downLoadService;
    }

    DownloadService service;

    public DownloadService getService() {
        return service;
    }
}
