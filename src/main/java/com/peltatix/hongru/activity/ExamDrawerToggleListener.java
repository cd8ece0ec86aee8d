/*
 * Toggles the right-hand drawer of the exam screen, closing it when isDrawerOpen(Gravity.RIGHT) is
 * true and opening it otherwise.
 */
package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;

import com.peltatix.hongru.adapter.AnswerGridAdapter;

/**
 * Both branches redraw every answer grid, so the grids are refreshed whether closeDrawer(RIGHT) or openDrawer(RIGHT)
 * runs.
 */
class ExamDrawerToggleListener implements View.OnClickListener {

    /**
     * ExamActivity whose drawerLayout and gridAdapters this toggle reads; gridAdapters must not be
     * null when clicked, and an empty list just refreshes nothing.
     */
    final ExamActivity activity;

    ExamDrawerToggleListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            activity.drawerLayout.closeDrawer(Gravity.RIGHT);
            for (AnswerGridAdapter adapter : activity.gridAdapters) {
                adapter.notifyDataSetChanged();
            }
        } else {
            activity.drawerLayout.openDrawer(Gravity.RIGHT);
            for (AnswerGridAdapter adapter : activity.gridAdapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
