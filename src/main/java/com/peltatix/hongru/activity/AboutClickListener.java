/*
 * Counts clicks on the about screen in AboutActivity's shared clickCount and timer, and shows an
 * about dialog once ten clicks have been counted.
 */
package com.peltatix.hongru.activity;

import android.app.AlertDialog;
import android.view.View;

import java.util.Timer;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity aboutActivity;


    AboutClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onClick(View v) {
        // The test runs before the increment, so starting from 0 the dialog first appears on the
        // eleventh click.
        if (aboutActivity.clickCount >= 10)
            new AlertDialog.Builder(aboutActivity.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle("关于制作商")
                    .setMessage("公司：示例工作室\n开发者：示例开发者")
                    .setPositiveButton("确定", null)
                    .show();
        aboutActivity.clickCount++;
        // Cancelling the old timer drops its pending task, so only the last click's
        // ResetCounterTask runs, one second after that click.
        if (aboutActivity.timer != null)
            aboutActivity.timer.cancel();
        aboutActivity.timer = new Timer();
        aboutActivity.timer.schedule(new ResetCounterTask(this), 1000);
    }

}
