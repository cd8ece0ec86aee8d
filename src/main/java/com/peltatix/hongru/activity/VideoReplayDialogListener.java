/*
 * Replay button of the end-of-playback dialog: closes the dialog, then calls start on the same
 * VideoView, which after completion plays again from the beginning.
 */
package com.peltatix.hongru.activity;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class VideoReplayDialogListener implements ButtonCallback {
    final VideoCompletionListener completionListener;

    VideoReplayDialogListener(VideoCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void onButtonClick(MessageBox messageBox) {
        messageBox.dismiss();
        this.completionListener.videoView.start();
    }
}
