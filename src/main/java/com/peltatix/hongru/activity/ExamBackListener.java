package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;

/**
 * When drawerLayout.isDrawerOpen(RIGHT) is true, back only calls closeDrawer(RIGHT) and stays on the screen. Otherwise
 * the screen finishes.
 */
class ExamBackListener implements View.OnClickListener {

    final ExamActivity activity;

    ExamBackListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            activity.drawerLayout.closeDrawer(Gravity.RIGHT);

        } else {
            activity.activity.finish();
        }
    }
}
