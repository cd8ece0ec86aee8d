/*
 * MessageBox button callback that stops the MediaPlayer given at construction and then dismisses
 * the box that was clicked, so closing the dialog also ends playback.
 */
package com.peltatix.hongru.activity;

import android.media.MediaPlayer;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class StopPlayerDismissListener implements ButtonCallback{

    final DownloadManagerActivity activity;
    final MediaPlayer player;

    StopPlayerDismissListener(DownloadManagerActivity activity, MediaPlayer player){
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void onButtonClick(MessageBox b)
    {
        player.stop();
        b.dismiss();
    }

}
