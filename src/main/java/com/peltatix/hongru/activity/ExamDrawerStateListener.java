/*
 * Keeps the answer grids in step with the drawer. Every state change (dragging, settling or idle)
 * refreshes each adapter in the activity's gridAdapters list; an empty list refreshes nothing.
 */
package com.peltatix.hongru.activity;

import android.support.v4.widget.DrawerLayout;

import com.peltatix.hongru.adapter.AnswerGridAdapter;

/**
 * After the superclass handling in onDrawerStateChanged, every answer grid adapter is redrawn.
 */
class ExamDrawerStateListener extends DrawerLayout.SimpleDrawerListener {

    final ExamActivity activity;

    ExamDrawerStateListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
        for (AnswerGridAdapter adapter : activity.gridAdapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
