package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;

/**
 * When drawerLayout.f(RIGHT) is true, back only calls e(RIGHT) and stays on the screen. Otherwise
 * the screen finishes.
 */
class ExamBackListener implements View.OnClickListener {

    final ExamActivity activity;

    ExamBackListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawerLayout.f(Gravity.RIGHT)) {
            activity.drawerLayout.e(Gravity.RIGHT);

        } else {
            activity.activity.finish();
        }
    }
}
