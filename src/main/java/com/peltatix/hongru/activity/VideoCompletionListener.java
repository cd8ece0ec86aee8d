/*
 * Called when the video finishes playing. It shows a non-cancelable dialog, so the user must
 * choose replay, which restarts the same VideoView, or close, which finishes VideoActivity. It
 * keeps the VideoView so that the replay handler can reach it.
 */
package com.peltatix.hongru.activity;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.peltatix.hongru.widgets.MessageBox;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;
    final VideoView videoView;

    VideoCompletionListener(VideoActivity activity, VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        new MessageBox(this.activity.activity).setCancelable(false).setTitle("温馨提示").setMessage("播放结束").setLeftButton("再次播放", new VideoReplayDialogListener(this)).setRightButton("关闭", new VideoCloseDialogListener(this)).show();
    }
}
