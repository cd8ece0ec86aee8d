/*
 * Saves the network switch. Checked means downloads may run off Wi-Fi, so App.onlyWifi gets the
 * inverse and is stored through the activity's activity field. Checking also turns auto-download
 * on, while unchecking leaves it as it was.
 */
package com.peltatix.hongru.activity;

import android.widget.CompoundButton;

import com.peltatix.hongru.App;

class SettingsNetworkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SystemSettingActivity activity;

    SettingsNetworkCheckListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        App.onlyWifi = !isChecked;
        App.saveOnlyWifi(activity.activity);
        if (isChecked) {
            App.downloadService.setAutoDownload(true);
        }
    }
}
