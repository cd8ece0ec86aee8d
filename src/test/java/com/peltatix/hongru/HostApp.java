/*
 * Test application that makes App's service binding work under Robolectric. It builds a
 * DownloadService, registers that service's binder as the answer to a bind for its component,
 * creates the service, and only then runs App.onCreate.
 */
package com.peltatix.hongru;

import android.content.ComponentName;

import com.peltatix.hongru.service.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * App as the host runs it: before App.onCreate binds the DownloadService, the host is told which
 * binder to hand over, as Android would after creating the service (robolectric.properties).
 */
public class HostApp extends App {
    @Override
    public void onCreate() {
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class);
        // This has to come before super.onCreate, because the bind made there is answered from
        // this registration.
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, DownloadService.class), service.get().onBind(null));
        service.create();
        super.onCreate();
    }
}
