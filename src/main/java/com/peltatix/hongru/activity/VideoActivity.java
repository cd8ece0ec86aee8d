/*
 * Plays the video at the intent's "url" extra full screen, with the navigation bar hidden and
 * VideoController as the media controls. Errors, completion and taps on the root view each go to
 * their own listener class.
 */
package com.peltatix.hongru.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.peltatix.hongru.R;
import com.peltatix.hongru.widgets.VideoController;

public class VideoActivity extends Activity{
    MediaController mediaController;
    Activity activity;
    View rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_video, null);
        setContentView(rootView);
        // Android clears the hide-navigation flag on the next touch, so the bar comes back when
        // the screen is tapped.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(params);

        activity = this;
        mediaController = new VideoController(this);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // The intent must carry extras with a "url" string, since both are used directly.
        Uri url = Uri.parse(getIntent().getExtras().getString("url"));
        videoView.setVideoURI(url);
        videoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoView);

        videoView.start();
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this, videoView));
        rootView.setOnClickListener(new VideoUiToggleListener(this));
    }
}
