/*
 * Turns a tap in one answer grid into a pager page by adding the grid's starting offset, then
 * closes the right drawer.
 */
package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class ExamItemClickListener implements AdapterView.OnItemClickListener {

    final ExamActivity activity;
    int offset = 0;

    ExamItemClickListener(ExamActivity activity, int offset) {
        this.activity = activity;
        // Example: a grid built with offset 10 that is tapped at position 2 selects page 12.
        this.offset = offset;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.viewPager.setCurrentItem(offset + position);
        activity.drawerLayout.closeDrawer(Gravity.RIGHT);
    }
}
