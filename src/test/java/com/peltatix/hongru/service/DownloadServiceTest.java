/*
 * Checks under Robolectric that the download service starts nothing while only-wifi is set and
 * wifi is down. Once wifi is connected, it must take the first item in wait across the groups,
 * then move to the next waiting item each time the current one is set to none and cancelled, until
 * nothing waits. The groups are built inside the find callback from the first _File row's URL, so
 * they exist only after Launch.idle() has run the main looper.
 */
package com.peltatix.hongru.service;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.avos.avoscloud.*;
import com.peltatix.hongru.App;
import com.peltatix.hongru.Launch;
import com.peltatix.hongru.bean.MediaDownload;
import com.peltatix.hongru.bean.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static com.peltatix.hongru.bean.MediaDownload.DownLoadStatus.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** DownloadService's rules: only-wifi, and which item goes next. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void holdsDownloadsWithoutWifiWhenOnlyWifiThenTakesTheFirstWaitingItem() throws Exception {
        // Group 0 has no item in wait, so the first wait is group 1, item 1, as the first check
        // with wifi expects; items 1 and 2 are then cancelled in turn.
        final MediaDownload.DownLoadStatus[][] groups = { { none, end }, { end, wait, wait } };
        new AVQuery<MediaFile>("_File").findInBackground(new FindCallback<MediaFile>() {
            public void done(List<MediaFile> list, AVException e) {
                for (MediaDownload.DownLoadStatus[] statuses : groups) {
                    App.downloadLists.add(new ArrayList<MediaDownload>());
                    App.downloadTypes.add(DownloadType.audio);
                    for (MediaDownload.DownLoadStatus status : statuses) {
                        MediaDownload item = new MediaDownload();
                        item.setDownLoadStatus(status);
                        item.setUrl(list.get(0).getUrl());
                        App.downloadLists.get(App.downloadLists.size() - 1).add(item);
                    }
                }
            }
        });
        Launch.idle(); // also delivers the bind App.onCreate asked for
        DownloadService service = App.downloadService;
        App.onlyWifi = true;
        service.setAutoDownload(true);
        // No wifi network has been set on the shadow yet, so only-wifi must keep the service from
        // making any request.
        assertNull(service.currentRequest);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        service.setAutoDownload(true);
        assertEquals("1 1 true", service.currentGroup + " " + service.currentItem + " " + service.downloading);
        App.downloadLists.get(1).get(1).setDownLoadStatus(none); // as the menus do before cancelling
        service.cancelCurrentDownload();
        assertEquals("1 2 true", service.currentGroup + " " + service.currentItem + " " + service.downloading);
        App.downloadLists.get(1).get(2).setDownLoadStatus(none);
        service.cancelCurrentDownload(); // nothing waits: one more scan, then idle
        // Both flags false means no rescan is still pending and no download is running after the
        // last cancel.
        assertFalse(service.refreshPending || service.downloading);
    }
}
