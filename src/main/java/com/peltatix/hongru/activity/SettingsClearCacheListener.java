/*
 * Confirm button of the clear-cache prompt: deletes the app's internal and then its external cache
 * directory through SystemSettingActivity.deleteRecursively, then closes the prompt.
 */
package com.peltatix.hongru.activity;

import com.peltatix.hongru.App;
import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class SettingsClearCacheListener implements ButtonCallback {
    final SystemSettingActivity activity;

    SettingsClearCacheListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageBox messageBox) {
        this.activity.deleteRecursively(App.cacheDir);
        this.activity.deleteRecursively(App.externalCacheDir);
        messageBox.dismiss();
    }
}
