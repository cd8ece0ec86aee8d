/*
 * Close button of the end-of-playback dialog; it finishes the VideoActivity reached through the
 * completion listener without dismissing the dialog first.
 */
package com.peltatix.hongru.activity;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class VideoCloseDialogListener implements ButtonCallback {
    final VideoCompletionListener completionListener;

    VideoCloseDialogListener(VideoCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void onButtonClick(MessageBox messageBox) {
        this.completionListener.activity.activity.finish();
    }
}
