/*
 * Button handler for the main screen's offline notice: opens DownloadManagerActivity and then
 * closes the notice.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class DownloadManagerOpenListener implements ButtonCallback {
    final BaseActivity activity;

    DownloadManagerOpenListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageBox messageBox) {
        // Going through BaseActivity.startActivity adds the start animation, and
        // BaseActivity.onResume skips the offline check on the screen it opens.
        this.activity.startActivity(new Intent(activity.activity, DownloadManagerActivity.class));
        messageBox.dismiss();
    }
}
