/*
 * Opens or closes the right drawer of CollectExamActivity on click. In both branches every grid
 * adapter is refreshed right after the drawer call.
 */
package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;

import com.peltatix.hongru.adapter.AnswerGridAdapter;

class DrawerToggleClickListener implements View.OnClickListener{

    final CollectExamActivity activity;

    DrawerToggleClickListener(CollectExamActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Works on the right edge only: closes the drawer when it is open, opens it otherwise.
        if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT))
        {
            activity.drawerLayout.closeDrawer(Gravity.RIGHT);
            // The drawer's open state is the only thing that picks the branch.
            for (AnswerGridAdapter gridAdapter : activity.gridAdapters)
            {
                gridAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            // Both branches refresh the same gridAdapters, so the grids redraw whichever way the
            // drawer moves.
            activity.drawerLayout.openDrawer(Gravity.RIGHT);
            for (AnswerGridAdapter gridAdapter : activity.gridAdapters)
            {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

}
