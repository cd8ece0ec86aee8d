/*
 * Jumps the question pager to the tapped grid cell and closes the right drawer. offset is the page
 * index of the grid's first cell; with offset 10, cell 3 opens page 13.
 */
package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class PageJumpItemClickListener implements AdapterView.OnItemClickListener{

    final CollectExamActivity activity;
    int offset = 0;

    PageJumpItemClickListener(CollectExamActivity activity, int offset){
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.viewPager.setCurrentItem(offset + position);
        activity.drawerLayout.closeDrawer(Gravity.RIGHT);
    }

}
