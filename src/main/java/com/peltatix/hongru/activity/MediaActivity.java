/*
 * Lists downloadable media for one subject and class in a grid, and plays audio in a dialog. The
 * intent supplies the subject, the class title and a DownloadType name. loadMedia first looks for
 * a list cached in App under that key and type. Failing that, it queries _File rows by mime type
 * and name prefix and hands the result to MediaListCallback. cacheDownloads appends a new list to
 * App.downloadLists, subjectNames and downloadTypes together and writes one downloadinfo row per
 * file. Item clicks and the download-all button go to listener classes built with this activity.
 */
package com.peltatix.hongru.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.avos.avoscloud.AVQuery;
import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.peltatix.hongru.adapter.DownloadAdapter;
import com.peltatix.hongru.bean.MediaDownload;
import com.peltatix.hongru.bean.MediaFile;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.service.DownloadType;
import com.peltatix.hongru.widgets.LoadingDialog;
import com.peltatix.hongru.widgets.NoScrollGridView;

import java.util.ArrayList;

public class MediaActivity extends BaseActivity {
    TextView classKindView;
    LoadingDialog loadingDialog;
    NoScrollGridView downloadGrid;
    DownloadAdapter downloadAdapter;
    ArrayList<MediaDownload> downloads;
    String classTitle;
    String subject;
    DownloadType mediaType;
    int selectedIndex;
    View downloadAllButton;

    /**
     * Both listeners are created during field initialization, so they receive the activity before
     * onCreate has run.
     */
    AdapterView.OnItemClickListener itemClickListener=new MediaItemClickListener(this);

    View.OnClickListener downloadAllListener = new DownloadAllClickListener(this);

    /**
     * Splits milliseconds into hours, minutes and seconds, truncating each, and leaves out the
     * hour part when it is zero. Example: 3,725,000 gives hour 1, minute 2, second 5, so
     * "1:02:05", and 65,000 gives "01:05". Zero returns "0:00", while 500 yields "00:00".
     */
    String formatTime(int milliseconds) {
        if (milliseconds == 0) {
            return "0:00";
        }
        int hour = milliseconds / 3600 / 1000;
        int minute = (milliseconds - hour * 3600 * 1000) / 60 / 1000;
        int second = (milliseconds - hour * 3600 * 1000 - minute * 60 * 1000) / 1000;
        return (hour > 0 ? hour + ":" : "") + String.format("%02d", minute) + ":" + String.format("%02d", second);
    }

    /**
     * Builds the dialog's layout in code: a title line that joins subject, class title and item
     * title with dashes, then a SeekBar and a time label. The AudioPlayer is tied to that SeekBar,
     * and play starts only after the dialog is shown.
     */
    void showPlayerDialog(String title, String url) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(Utils.dpToPx(activity, 20f), Utils.dpToPx(activity, 20f), Utils.dpToPx(activity, 20f), Utils.dpToPx(activity, 20f));
        TextView titleView = new TextView(activity);
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(20);
        titleView.setText(subject + "-" + classTitle + "-" + title);
        layout.addView(titleView);

        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SeekBar seekBar = new SeekBar(activity);
        seekBar.setLayoutParams(seekBarParams);
        layout.addView(seekBar);

        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.setMargins(Utils.dpToPx(activity, 20f), Utils.dpToPx(activity, 7f), Utils.dpToPx(activity, 0f), Utils.dpToPx(activity, 10f));
        TextView timeTxt = new TextView(activity);
        timeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        timeTxt.setLayoutParams(timeParams);
        layout.addView(timeTxt);

        AudioPlayer player = new AudioPlayer(seekBar);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // The close button disables itself before releasing the player, so a second tap cannot
        // release it again. setCancelable(false) means the back key cannot dismiss the dialog
        // without this release.
        builder.setTitle("正在播放").setView(layout).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                player.release();
                dialog.dismiss();
            }
        }).setCancelable(false).show();
        player.play(url);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress and max go through formatTime, so the SeekBar's units are treated as
                // milliseconds, the same units passed to seekTo below.
                timeTxt.setText(formatTime(progress) + "/" + formatTime(seekBar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged and restarts from the position where
                // it is dropped.
                if (player.player.isPlaying()) player.player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                player.player.seekTo(seekBar.getProgress());
                player.player.start();
            }
        });
    }

    private void loadMedia() {
        // reuse the list cached in App for this subject and media type
        selectedIndex = App.indexOfDownloads(classTitle.isEmpty() ? subject : subject + classTitle, mediaType);
        if (selectedIndex >= 0) {
            downloads = App.downloadLists.get(selectedIndex);
            downloadAdapter = new DownloadAdapter(App.downloadLists.get(selectedIndex), activity);
            downloadAdapter.notifyDataSetChanged();
            // On a hit, App.downloadAdapters is emptied to hold just this adapter, which the grid
            // then shows. The loading dialog closes here because no query runs.
            App.downloadAdapters.clear();
            App.downloadAdapters.add(downloadAdapter);
            downloadGrid.setAdapter(App.downloadAdapters.get(0));
            loadingDialog.dismiss();
        } else {
            AVQuery<MediaFile> query = new AVQuery<>("_File");
            // Video and strength types query "video/mp4" and audio queries "audio/mpeg"; every
            // other type falls back to "application/pdf".
            query.whereEqualTo("mime_type", mediaType == DownloadType.video || mediaType==DownloadType.strength ? "video/mp4" :
                    (mediaType == DownloadType.audio ? "audio/mpeg" : "application/pdf"));
            // For strength, the name must start with subject, underscore, class title and ".mp4".
            // Other types match subject and class joined by an underscore, or the subject alone
            // when the class title is empty. Results are sorted by name.
            query.whereStartsWith("name", mediaType==DownloadType.strength ? subject + "_" + classTitle + ".mp4" : (classTitle.isEmpty()? subject : subject + "_" + classTitle));
            query.order("name");
            query.findInBackground(new MediaListCallback(this));
        }
    }

    /**
     * Caches the fetched list under the key and type loadMedia looks up, only when they are new.
     * downloads is then pointed at the cached clone so later status changes reach the cache.
     */
    final void cacheDownloads() {
        if (App.indexOfDownloads(classTitle.isEmpty() ? subject : subject + classTitle, mediaType) == -1) {
            // ArrayList.clone is shallow, so the cached list is a separate ArrayList holding the
            // same MediaDownload objects.
            App.downloadLists.add((ArrayList) downloads.clone());
            downloads=App.downloadLists.get(App.downloadLists.size()-1);
            App.subjectNames.add(classTitle.isEmpty() ? subject : subject + classTitle);
            App.downloadTypes.add(mediaType);

            downloadAdapter = new DownloadAdapter(downloads, activity);
            App.downloadAdapters.add(downloadAdapter);
            // setupViews cleared App.downloadAdapters, so after that clear, index 0 is the adapter
            // added just above.
            downloadGrid.setAdapter(App.downloadAdapters.get(0));

            SQLiteDatabase db = App.dbHelper.getWritableDatabase();
            // One row per file records the key, name, status, type name and url. Nothing is
            // written when this key and type were already cached.
            for (MediaDownload download : downloads) {
                ContentValues values = new ContentValues();
                values.put("subject_name", classTitle.isEmpty() ? subject : subject + classTitle);
                values.put("filename", download.getName());
                values.put("status", download.getDownLoadStatus().toString());
                values.put("type",mediaType.toString());
                values.put("url", download.getUrl());
                db.insert("downloadinfo", null, values);
            }
            db.close();
        }
        // Recomputed after the branch so selectedIndex points at the cached entry, whether it was
        // just added or already present.
        selectedIndex = App.indexOfDownloads(classTitle.isEmpty() ? subject : subject + classTitle, mediaType);
    }

    @Override
    public void setupViews() {
        loadingDialog = new LoadingDialog(activity);
        // The dialog is shown before loadMedia runs, and loadMedia dismisses it on a cache hit.
        loadingDialog.setMessage("正在加载...").show();
        downloadGrid = (NoScrollGridView) findViewById(R.id.downLoadList);
        downloadGrid.setOnItemClickListener(itemClickListener);
        downloadAllButton = findViewById(R.id.downloadAll);
        downloadAllButton.setOnClickListener(downloadAllListener);
        App.downloadAdapters.clear();
        loadMedia();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        subject = bundle.getString("subject", "标题");
        // only the displayed title uses the short course name
        setTitle2("中国近现代史纲要".equals(subject) ? "中国近代史纲要" : subject);
        classKindView = (TextView) findViewById(R.id.classKind);
        classTitle = bundle.getString("title", "精讲班");
        classKindView.setText(classTitle);
        hideRightButton();
        // The type extra must match a DownloadType constant name, or valueOf throws
        // IllegalArgumentException.
        mediaType = DownloadType.valueOf(bundle.getString("type", "pdf"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        // initData must run first, since loadMedia, reached from setupViews, reads subject,
        // classTitle and mediaType.
        initData();
        setupViews();
    }

}
