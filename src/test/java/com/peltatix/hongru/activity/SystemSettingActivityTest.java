/*
 * Robolectric tests for the settings screen, its about screen and the network rule. The only-wifi
 * checkbox mirrors App.onlyWifi inverted: checked means any network. The rule is saved, so a
 * restart brings it back. openSettings launches the app and follows the settings tile, and each
 * test starts there.
 */
package com.peltatix.hongru.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.App;
import com.peltatix.hongru.Launch;
import com.peltatix.hongru.R;
import com.peltatix.hongru.bean.MediaDownload;
import com.peltatix.hongru.bean.MediaDownload.DownLoadStatus;
import com.peltatix.hongru.service.DownloadType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.peltatix.hongru.activity.MainActivityTest.click;
import static com.peltatix.hongru.activity.Steps.follow;
import static com.peltatix.hongru.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The settings screen, its only-wifi rule and the about screen's hidden maker dialog. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    /**
     * Launch.start returns the home screen. The tap records an intent that follow checks and
     * opens.
     */
    static SystemSettingActivity openSettings() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        click(main, R.id.system_setting);
        return follow(main, SystemSettingActivity.class);
    }

    @Test
    public void settingsFlipTheNetworkRuleClearTheCacheAndShowAboutAndFeedback() throws Exception {
        SystemSettingActivity settings = openSettings();
        CheckBox box = (CheckBox) settings.findViewById(R.id.cb_network_check);
        assertTrue(box.isChecked());
        click(settings, R.id.item_network_setting);
        // Tapping the row turns only-wifi on and clears the box.
        assertTrue(App.onlyWifi && !box.isChecked());
        box.performClick();
        assertFalse(App.onlyWifi || !box.isChecked());

        File cached = new File(App.externalCacheDir, "images/a.png");
        // One file in the external cache's images folder and one in the internal cache, so
        // clearing must empty both places.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile() && new File(App.cacheDir, "b.tmp").createNewFile());
        click(settings, R.id.item_clear_cache);
        // The clear asks first; its right button confirms.
        click(ShadowDialog.getLatestDialog(), R.id.dialogRightBtn);
        assertFalse(cached.exists() || new File(App.cacheDir, "b.tmp").exists());

        click(settings, R.id.item_about_us);
        AboutActivity about = follow(settings, AboutActivity.class);
        assertEquals("关于我们", text(about, android.R.id.title));
        assertEquals(App.introduction, text(about, R.id.about_show));

        click(settings, R.id.item_feel_back);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing() && Launch.texts(feedback.getWindow().getDecorView(), new StringBuilder()).toString().startsWith("意见反馈\n"));
    }

    @Test
    public void onlyWifiIsSavedForTheNextStartAndAllowingAllNetworksResumesWaitingDownloads() throws Exception {
        SystemSettingActivity settings = openSettings();
        click(settings, R.id.item_network_setting);
        // The field is reset by hand, so only the saved value can make the next start turn the
        // rule back on.
        App.onlyWifi = false; // a new process starts with the field's default
        Launch.start();
        assertTrue(App.onlyWifi);
        settings = openSettings();
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_network_check)).isChecked());

        final List<String> urls = new ArrayList<>();
        // The url of a known audio file is looked up in the cloud. The callback runs during the
        // idle that follows.
        new AVQuery<>("_File").whereEqualTo("name", "大学语文_精讲班_01.mp3").findInBackground(new FindCallback<AVObject>() {
            public void done(List<AVObject> list, AVException e) {
                urls.add(list.get(0).getString("url"));
            }
        });
        Launch.idle();
        MediaDownload item = new MediaDownload();
        item.setUrl(urls.get(0));
        item.setDownLoadStatus(DownLoadStatus.wait);
        // App keeps subject names, types and download lists in parallel lists under one index, so
        // all three get an entry at index 0.
        App.subjectNames.add("大学语文");
        App.downloadTypes.add(DownloadType.audio);
        App.downloadLists.add(new ArrayList<MediaDownload>());
        App.downloadLists.get(0).add(item);
        // Allowing all networks again has to start the download that waits in the list.
        click(settings, R.id.item_network_setting);
        // A bounded number of idles, so a download that never ends fails the assert instead of
        // hanging.
        for (int i = 0; i < 100 && item.getDownLoadStatus() != DownLoadStatus.end; i++)
            Launch.idle();
        assertSame(DownLoadStatus.end, item.getDownLoadStatus());
        // The saved file's size must equal the 427 bytes this test expects.
        assertEquals(427, new File(App.audioDir, "lesson.mp3").length());
    }

    @Test
    public void aboutShowsTheMakerOnlyAfterTenQuickTaps() throws Exception {
        SystemSettingActivity settings = openSettings();
        click(settings, R.id.item_about_us);
        AboutActivity about = follow(settings, AboutActivity.class);
        for (int i = 0; i < 10; i++)
            click(about, R.id.about_show);
        Thread.sleep(1500); // a pause longer than a second starts the count again
        click(about, R.id.about_show);
        Dialog before = ShadowDialog.getLatestDialog();
        // Ten taps, a pause, then one more tap do not show the maker dialog.
        assertTrue(before == null || !(before instanceof AlertDialog));
        // Ten taps with no pause show a new AlertDialog that mentions 关于制作商.
        for (int i = 0; i < 10; i++)
            click(about, R.id.about_show);
        AlertDialog maker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(before, maker);
        assertTrue(maker.isShowing() && Launch.texts(maker.getWindow().getDecorView(), new StringBuilder()).toString().contains("关于制作商"));
    }
}
