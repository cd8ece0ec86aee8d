/*
 * Confirm button of the playback-error dialog; it finishes the VideoActivity reached through
 * VideoErrorListener, leaving the screen that could not play.
 */
package com.peltatix.hongru.activity;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class VideoErrorDialogListener implements ButtonCallback {
    final VideoErrorListener errorListener;

    VideoErrorDialogListener(VideoErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onButtonClick(MessageBox messageBox) {
        this.errorListener.activity.activity.finish();
    }
}
