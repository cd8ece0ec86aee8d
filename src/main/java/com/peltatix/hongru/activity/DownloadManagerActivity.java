/*
 * Builds a download manager screen with video, audio and PDF sections and plays media in a dialog.
 * Each section is filled with one expandable block per entry of App.downloadLists. buildItems
 * pairs each list with App.subjectNames and App.downloadTypes at the same index and registers its
 * adapter in the shared App.downloadAdapters, which is cleared first so that each build starts
 * empty. Click listeners reach playback through the static startPlaying, which delegates to
 * playMedia.
 */
package com.peltatix.hongru.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.peltatix.hongru.adapter.DownloadAdapter;
import com.peltatix.hongru.widgets.MessageBox;

import java.io.IOException;

/**下载管理界面*/
public class DownloadManagerActivity extends BaseActivity{
    LinearLayout videoContainer,audioContainer,pdfContainer;
    /**供列表点击监听调用的播放入口*/
    static void startPlaying(DownloadManagerActivity activity, String name, String url){
        activity.playMedia(name, url);
    }
    private void playMedia(final String name,String url){
        // prepare() blocks until the source is ready; on IOException the player is released and
        // only a toast is shown.
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // An unprepared player cannot start, so no player dialog opens.
            player.release();
            Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
            return;
        }
        MessageBox messageBox = new MessageBox(activity);
        // The dialog cannot be cancelled, so its close button, whose listener holds the player, is
        // the way to dismiss it; playback starts after the dialog is shown.
        messageBox.setTitle("正在播放").setMessage(name).setLeftButton("关闭",new StopPlayerDismissListener(this,player)).setCancelable(false).show();
        player.start();
    }
    public void buildItems(){
        App.downloadAdapters.clear();
        videoContainer = (LinearLayout) findViewById(R.id.downloadVideoContent);
        audioContainer = (LinearLayout) findViewById(R.id.downloadAudioContent);
        pdfContainer = (LinearLayout) findViewById(R.id.downloadPdfContent);
        findViewById(R.id.video).setOnClickListener(new ToggleVideoClickListener(this));
        findViewById(R.id.audio).setOnClickListener(new ToggleAudioClickListener(this));
        findViewById(R.id.pdf).setOnClickListener(new TogglePdfClickListener(this));
        LayoutInflater inflater = LayoutInflater.from(activity);
        // App.subjectNames and App.downloadTypes are read at index i, so each must be at least as
        // long as App.downloadLists.
        for (int i=0;i< App.downloadLists.size();i++){
            View view = inflater.inflate(R.layout.item_of_download_manager,null);
            ((TextView) view.findViewById(R.id.textview)).setText(App.subjectNames.get(i));
            view.findViewById(R.id.textview).setOnClickListener(new ToggleDetailsClickListener(this,view));
            DownloadAdapter adapter = new DownloadAdapter(App.downloadLists.get(i),activity);
            App.downloadAdapters.add(adapter);
            ((GridView) view.findViewById(R.id.gridview)).setAdapter(App.downloadAdapters.get(App.downloadAdapters.size()-1));
            ((GridView) view.findViewById(R.id.gridview)).setOnItemClickListener(new DownloadItemActionListener(this,i));
            switch (App.downloadTypes.get(i)){
                case audio:
                    audioContainer.addView(view);
                    break;
                case pdf:
                    pdfContainer.addView(view);
                    break;
                case video:
                    videoContainer.addView(view);
                    break;
                // strength blocks go into the video section alongside video ones.
                case strength:
                    videoContainer.addView(view);
            }
        }
    }
    public void initToolbar() {
        ((Toolbar) findViewById(R.id.toolbar)).setContentInsetsAbsolute(0, 0);
        setTitle2("下载管理");
        hideRightButton();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        initToolbar();
        buildItems();
    }

}
