package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;

import com.peltatix.hongru.adapter.AnswerGridAdapter;

/**
 * Both branches redraw every answer grid, so the grids are refreshed whether e(RIGHT) or d(RIGHT)
 * runs.
 */
class ExamDrawerToggleListener implements View.OnClickListener {

    final ExamActivity activity;

    ExamDrawerToggleListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawerLayout.f(Gravity.RIGHT)) {
            activity.drawerLayout.e(Gravity.RIGHT);
            for (AnswerGridAdapter adapter : activity.gridAdapters) {
                adapter.notifyDataSetChanged();
            }
        } else {
            activity.drawerLayout.d(Gravity.RIGHT);
            for (AnswerGridAdapter adapter : activity.gridAdapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
