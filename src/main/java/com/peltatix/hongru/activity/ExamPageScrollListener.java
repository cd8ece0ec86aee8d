package com.peltatix.hongru.activity;

import com.peltatix.hongru.adapter.AnswerGridAdapter;

/**
 * After the superclass handling in a(i), every answer grid adapter is redrawn.
 */
class ExamPageScrollListener extends android.support.v4.widget.s {

    final ExamActivity activity;

    ExamPageScrollListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
        super.a(i);
        for (AnswerGridAdapter adapter : activity.gridAdapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
