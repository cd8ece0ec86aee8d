/*
 * Robolectric tests for the media screens, driven through the shared Steps helpers. Each test
 * signs a user up and walks from a home tile through list entries to a MediaActivity. It then
 * picks play, download, cancel or delete from a grid item's menu. Downloads run off the main
 * thread and report back through the main looper, so every wait goes through until, which idles
 * that looper for up to ten seconds. Each result is checked twice: in the in-memory MediaDownload
 * lists, and in the downloadinfo row read by row, to show the status and path were saved. Some
 * tests restart the app by calling the application's onCreate and then Launch.start, and check
 * what survives.
 */
package com.peltatix.hongru.activity;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.avos.avoscloud.*;
import com.peltatix.hongru.App;
import com.peltatix.hongru.Launch;
import com.peltatix.hongru.R;
import com.peltatix.hongru.bean.MediaDownload;
import com.peltatix.hongru.service.DownloadType;
import com.peltatix.hongru.widgets.CircularProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static com.peltatix.hongru.activity.Steps.*;
import static com.peltatix.hongru.bean.MediaDownload.DownLoadStatus.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The media list, background downloads, the download manager, video and PDF. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Returns one saved download as "status url", or null when no row has that filename. The url
     * column holds the remote url until the download ends and the local path afterwards, as the
     * asserts below show: "none http…" becomes "end /…/lesson.mp4".
     */
    static String row(String filename) {
        Cursor c = App.dbHelper.getReadableDatabase().rawQuery("select status,url from downloadinfo where filename=?", new String[] { filename });
        return c.moveToNext() ? c.getString(0) + " " + c.getString(1) : null;
    }

    /**
     * Builds a condition for until. The list is read again on each call, so the condition sees
     * status changes on the live MediaDownload object.
     */
    static Callable<Boolean> done(List<MediaDownload> list, int i) {
        return () -> list.get(i).getDownLoadStatus() == end;
    }

    /**
     * A measure spec that pins a view to its current size. The loop in the one-at-a-time test uses
     * it to measure and lay out the grid again without changing its bounds.
     */
    static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /**
     * The lists below a tile are always the fixed chain 我的自考, 公共课, 大学语文, then the course. The tile
     * picks which list opens: video teaching, audio teaching or lectures.
     */
    static MediaActivity lessons(int tile, String course) throws Exception {
        return (MediaActivity) walk(tile, "我的自考", "公共课", "大学语文", course);
    }

    @Test
    public void mediaListPlaysDownloadsCancelsAndDeletes() throws Exception {
        // The user gets an activation code, so the gated 我的自考 entries open.
        start("CARD-1");
        MediaActivity media = lessons(R.id.video_teaching, "精讲班");
        // Item 1's url is also the url in lesson 01's row below, so both lessons point at the same
        // server file. Each saves as lesson.mp4, a name taken from the url rather than from the
        // lesson.
        String url = media.downloads.get(1).getUrl();
        assertEquals("第1课|第2课|", texts(media.downloadGrid));
        menu(media.downloadGrid, 1, "下载");
        // Lesson 01 is queued behind lesson 02 and cancelled before it starts, so its row must
        // read none again.
        menu(media.downloadGrid, 0, "下载");
        menu(media.downloadGrid, 0, "取消下载");
        assertEquals("none " + url, row("大学语文_精讲班_01.mp4"));
        until(done(media.downloads, 1));
        File file = new File(App.videoDir, "lesson.mp4");
        // The saved bytes must match, one for one, what the server serves at that url.
        assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(file.toPath()));
        assertEquals("end " + file, row("大学语文_精讲班_02.mp4"));
        assertEquals("第1课|第2课|已下载|", texts(media.downloadGrid));
        // 全部下载 asks first; its left button confirms and queues the one lesson not yet saved.
        media.findViewById(R.id.downloadAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
        until(done(media.downloads, 0));
        // Both lessons share lesson.mp4, so deleting lesson 02 removes the file that lesson 01's
        // download has just written.
        menu(media.downloadGrid, 1, "删除");
        assertFalse(file.exists());
        assertTrue(row("大学语文_精讲班_02.mp4").startsWith("none"));
        // Adds a cloud file record named as the first lesson of 冲刺班, with a url the server has no
        // file for, so that lesson's download fails.
        AVObject missing = new AVObject("_File");
        missing.put("name", "大学语文_冲刺班_01.mp4");
        missing.put("mime_type", "video/mp4");
        missing.put("url", url.replace("lesson.mp4", "missing.mp4"));
        missing.saveInBackground(new SaveCallback() {
            public void done(AVException e) {
            }
        });

        // Pops the five screens the walk opened: the first list screen and one screen for each of
        // the four entries.
        back(5);
        MediaActivity sprint = lessons(R.id.video_teaching, "冲刺班"); // the server has no file for it
        menu(sprint.downloadGrid, 0, "下载");
        // A failed download puts the item back to none and shows the 下载失败 toast. The grid then
        // shows no 已下载 mark.
        until(() -> sprint.downloads.get(0).getDownLoadStatus() == none && "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("第1课|", texts(sprint.downloadGrid));

        back(5);
        media = lessons(R.id.audio_teaching, "精讲班");
        // Gives ShadowMediaPlayer a 65 000 ms length for this url so that preparing succeeds. The
        // dialog's total then reads 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.downloads.get(0).getUrl()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // A snapshot of the live threads, so the player's new Timer thread can be found by
        // difference.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        menu(media.downloadGrid, 0, "播放");
        Thread timer = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t) && t.getName().startsWith("Timer")).findFirst().get();
        Dialog player = ShadowDialog.getLatestDialog();
        assertEquals("正在播放|大学语文-精讲班-第1课|关闭|", dialog());
        // The main looper's clock is advanced, but the timer thread runs on real time, so a real
        // sleep follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1200); // the player's timer ticks once a second
        Launch.idle();
        // The elapsed time depends on real scheduling, so anything from 1 to 3 seconds is
        // accepted.
        assertTrue(dialog(), dialog().matches("正在播放\\|大学语文-精讲班-第1课\\|00:0[1-3]/01:05\\|关闭\\|"));
        ((AlertDialog) player).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertFalse(player.isShowing());
        until(() -> !timer.isAlive()); // the seek bar's timer stops with the player
    }

    @Test
    public void downloadsRunOneAtATimeInListOrderAndShowProgress() throws Exception {
        start("CARD-1");
        MediaActivity media = lessons(R.id.video_teaching, "精讲班");
        media.findViewById(R.id.downloadAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        View grid = media.downloadGrid;
        String states = "";
        long shown = 0;
        // Runs queued main-looper tasks one at a time instead of idling, so every status between
        // two messages can be seen. When the queue is empty it sleeps 5 ms to let the download
        // thread post.
        for (long until = System.currentTimeMillis() + 10000; !done(media.downloads, 1).call() && System.currentTimeMillis() < until;) {
            if (looper.isIdle())
                Thread.sleep(5);
            else
                looper.runOneTask();
            // Records each new status pair only when it differs from the last one, e.g. "wait/wait
            // downloading/wait".
            String now = media.downloads.get(0).getDownLoadStatus() + "/" + media.downloads.get(1).getDownLoadStatus();
            states += states.endsWith(now) ? "" : " " + now;
            grid.measure(exactly(grid.getWidth()), exactly(grid.getHeight())); // a frame between two messages, as on a device
            grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
            // The progress ring in item 0's cell. Only its visible states count.
            CircularProgress progress = find(media.downloadGrid.getChildAt(0), CircularProgress.class);
            if (progress != null && progress.getVisibility() == View.VISIBLE) {
                // Whole percent of the ring's maximum, e.g. 50 of 200 gives 25. The largest value
                // seen is kept.
                shown = Math.max(shown, progress.getProgress() * 100 / progress.getMaxProgress());
                assertEquals(progress.getWidth(), progress.getMeasuredWidthAndState()); // a plain size, no spec bits
            }
        }
        // Item 1 stays wait until item 0 is end, so only one download runs at a time, in list
        // order.
        assertEquals(" wait/wait downloading/wait end/wait end/downloading end/end", states);
        // The ring reached 100 % at least once before it was hidden.
        assertEquals(100, shown);
    }

    @Test
    public void downloadsQueuedWithoutWifiRunAtTheNextStartAndAreSaved() throws Exception {
        start("CARD-1");
        App.onlyWifi = true; // and no wifi: 全部下载 only queues
        MediaActivity media = lessons(R.id.video_teaching, "精讲班");
        media.findViewById(R.id.downloadAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
        // The queued download is already saved with status wait before any network is allowed.
        assertTrue(row("大学语文_精讲班_02.mp4").startsWith("wait"));
        App.onlyWifi = false;
        RuntimeEnvironment.getApplication().onCreate(); // the app starts again: no list shows the queue
        Launch.start();
        // After the restart the queue is rebuilt into App.downloadLists, and index 0 runs to the
        // end with no screen open.
        until(done(App.downloadLists.get(0), 1));
        assertEquals("end " + new File(App.videoDir, "lesson.mp4"), row("大学语文_精讲班_02.mp4"));
    }

    @Test
    public void downloadManagerGroupsSubjectsAndActsOnItems() throws Exception {
        start("CARD-1");
        MediaActivity media = lessons(R.id.video_teaching, "精讲班");
        menu(media.downloadGrid, 1, "下载");
        until(done(media.downloads, 1));
        back(5);
        media = lessons(R.id.audio_teaching, "精讲班"); // the same class's audio, a list of its own
        menu(media.downloadGrid, 0, "下载");
        until(done(media.downloads, 0));
        media.findViewById(R.id.downloadAll).performClick(); // nothing waits: the saved row stays end
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
        // With no active network, the restarted home screen opens with the 无法连接到网络 dialog.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().onCreate(); // the app starts again, offline: App.loadDownloadList
        Activity home = Launch.start();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick(); // 无法连接到网络: 下载中心
        DownloadManagerActivity manager = (DownloadManagerActivity) open(shadowOf(home).getNextStartedActivity());
        // The manager holds one group per subject and course for each type. Video and audio each
        // have one group here; the pdf section is empty.
        assertEquals("大学语文精讲班|/大学语文精讲班|/", texts(manager.videoContainer) + "/" + texts(manager.audioContainer) + "/" + texts(manager.pdfContainer));
        // Tapping the video header hides its container, and tapping it again shows it.
        manager.findViewById(R.id.video).performClick();
        assertEquals(View.GONE, manager.videoContainer.getVisibility());
        manager.findViewById(R.id.video).performClick();
        View video = manager.videoContainer.getChildAt(0), audio = manager.audioContainer.getChildAt(0);
        // Tapping a group's title opens its grid of lessons. The idle lets the grids fill.
        video.findViewById(R.id.textview).performClick();
        audio.findViewById(R.id.textview).performClick();
        Launch.idle();
        assertEquals("大学语文精讲班|第1课|第2课|已下载|/大学语文精讲班|第1课|已下载|", texts(video) + "/" + texts(audio));
        GridView videos = (GridView) video.findViewById(R.id.gridview), audios = (GridView) audio.findViewById(R.id.gridview);
        // In the manager, the audio plays from the local file, so the media info is registered for
        // that path rather than for the url.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(App.audioDir, "lesson.mp3").getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        menu(audios, 0, "播放");
        // Here the title joins the group name and the filename, unlike the list screen's
        // "subject-course-lesson" form.
        assertEquals("正在播放|大学语文精讲班大学语文_精讲班_01.mp3|关闭|", dialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
        assertEquals("", dialog());

        menu(videos, 1, "删除");
        assertTrue(row("大学语文_精讲班_02.mp4").startsWith("none"));
        assertFalse(new File(App.videoDir, "lesson.mp4").exists());
        // Lesson 01's video is started while its audio is deleted, downloaded and cancelled; only
        // the video is expected to finish.
        menu(videos, 0, "下载");
        menu(audios, 0, "删除");
        menu(audios, 0, "下载");
        menu(audios, 0, "取消下载");
        assertTrue(row("大学语文_精讲班_01.mp3").startsWith("none"));
        // The list is found by the joined subject and course name plus the type, the same key the
        // manager groups by.
        until(done(App.downloadLists.get(App.indexOfDownloads("大学语文精讲班", DownloadType.video)), 0));
        assertEquals("end " + new File(App.videoDir, "lesson.mp4"), row("大学语文_精讲班_01.mp4"));
        // After the cancel, the audio group shows no 已下载 mark.
        assertEquals("大学语文精讲班|第1课|", texts(audio));
    }

    /** The file name the PDF view draws, or "" when it shows none. */
    static String shown(PdfActivity pdf) {
        // A Robolectric canvas records text draws instead of pixels, so the first text drawn is
        // the file name.
        Canvas canvas = new Canvas();
        pdf.pdfView.draw(canvas);
        return shadowOf(canvas).getTextHistoryCount() == 0 ? "" : shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    @Test
    public void pdfDownloadsWithProgressOpensLocalFilesAndReportsFailures() throws Exception {
        start("CARD-1");
        // Lectures stop one entry earlier than the lessons helper, at 大学语文.
        MediaActivity media = (MediaActivity) walk(R.id.video_lectures, "我的自考", "公共课", "大学语文");
        String url = media.downloads.get(0).getUrl();
        // Playing before a download streams the PDF into App.cacheDir, saved there as base.pdf.
        menu(media.downloadGrid, 0, "播放");
        PdfActivity pdf = (PdfActivity) open(shadowOf(media).getNextStartedActivity());
        until(() -> !shown(pdf).isEmpty());
        File cached = new File(App.cacheDir, "base.pdf");
        assertEquals("base.pdf", shown(pdf));
        assertArrayEquals(new URL(url).openStream().readAllBytes(), Files.readAllBytes(cached.toPath()));
        // The progress dialog was shown and then dismissed. Its last progress equals the byte
        // count of the cached file.
        assertTrue(ShadowDialog.getShownDialogs().contains(pdf.progressDialog) && !pdf.progressDialog.isShowing());
        assertEquals(cached.length(), pdf.progressDialog.getProgress());
        back(1);

        // Once lesson 0 is downloaded, play opens the local copy, and notes.pdf is drawn.
        menu(media.downloadGrid, 0, "下载");
        until(done(media.downloads, 0));
        menu(media.downloadGrid, 0, "播放");
        assertEquals("notes.pdf", shown((PdfActivity) open(shadowOf(media).getNextStartedActivity())));

        File junk = new File(App.pdfDir, "junk.pdf");
        Files.write(junk.toPath(), new byte[] { 1 });
        // Three sources that must fail: a local file holding one byte that is not a PDF, a url to
        // a video, and a url the server has no file for.
        for (String bad : new String[] { junk.getPath(), url.replace("notes.pdf", "lesson.mp4"), url.replace("notes.pdf", "missing.pdf") }) {
            PdfActivity failed = (PdfActivity) open(new Intent(media, PdfActivity.class).putExtra("url", bad));
            until(() -> dialog().contains("加载失败-_-||"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Launch.idle();
            assertTrue(failed.isFinishing());
        }
        // leaving while the download runs stops it: the server sees the connection closed
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The loopback server accepts the connection but never answers, so the download stays
            // in progress.
            open(new Intent(media, PdfActivity.class).putExtra("url", "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/slow.pdf"));
            Socket socket = server.accept();
            // If leaving does not close the connection, the read fails after 5 s instead of
            // hanging the test.
            socket.setSoTimeout(5000);
            back(1);
            while (socket.getInputStream().read() != -1);
        }
    }

    @Test
    public void videoPlaysWithItsControllerEndAndErrorDialogs() throws Exception {
        // A user with no activation code. The 我的力量 entries still open for such a user.
        start(null);
        MediaActivity media = (MediaActivity) walk(R.id.video_teaching, "我的力量", "坚持");
        menu(media.downloadGrid, 0, "播放");
        Intent play = shadowOf(media).getNextStartedActivity();
        VideoActivity video = (VideoActivity) open(play);
        VideoView view = (VideoView) video.findViewById(R.id.videoView);
        assertEquals(media.downloads.get(0).getUrl(), shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        // Each tap on the root moves the system UI flags one step: visible, then low profile, then
        // hidden navigation.
        for (int flags : new int[] { View.SYSTEM_UI_FLAG_VISIBLE, View.SYSTEM_UI_FLAG_LOW_PROFILE, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION }) {
            video.rootView.performClick();
            assertEquals(flags, video.rootView.getSystemUiVisibility());
        }
        // Pausing first shows that 再次播放 restarts playback, bringing the state back to START.
        view.pause();
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertEquals("温馨提示|播放结束|再次播放|关闭|", dialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        // The right button of the end dialog, 关闭, closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
        assertTrue(video.isFinishing());

        video = (VideoActivity) open(play);
        video.mediaController.setAnchorView(video.findViewById(R.id.videoView)); // as the VideoView does once prepared
        video.mediaController.findViewById(R.id.btn1).performClick();
        assertTrue(video.isFinishing());

        video = (VideoActivity) open(play);
        // Any playback error shows 无法播放此视频, and its only button closes the screen.
        shadowOf((VideoView) video.findViewById(R.id.videoView)).getOnErrorListener().onError(null, 1, 0);
        assertEquals("温馨提示|无法播放此视频|确认|", dialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void formatTimeShowsMinutesSecondsAndHours() {
        // Expected: 0 ms gives "0:00", 999 ms truncates to "00:00", 65 000 ms is "01:05", and 3
        // 725 000 ms, which is 1 h 2 min 5 s, is "1:02:05".
        MediaActivity media = new MediaActivity();
        assertEquals("0:00 00:00 01:05 1:02:05", media.formatTime(0) + " " + media.formatTime(999) + " " + media.formatTime(65000) + " " + media.formatTime(3725000));
    }
}
