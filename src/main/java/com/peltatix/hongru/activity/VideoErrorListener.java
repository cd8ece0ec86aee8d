/*
 * Handles playback errors by showing a non-cancelable notice whose only button closes the video
 * screen.
 */
package com.peltatix.hongru.activity;

import android.media.MediaPlayer;

import com.peltatix.hongru.widgets.MessageBox;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoActivity activity;

    VideoErrorListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        new MessageBox(this.activity.activity).setCancelable(false).setTitle("温馨提示").setMessage("无法播放此视频").setLeftButton("确认", new VideoErrorDialogListener(this)).show();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and show the end-of-playback dialog.
        return true;
    }
}
