/*
 * Drawer listener that, on every drawer state change, first runs the SimpleDrawerListener
 * behaviour and then tells each of the activity's gridAdapters to rebind its views.
 */
package com.peltatix.hongru.activity;

import android.support.v4.widget.DrawerLayout;

import com.peltatix.hongru.adapter.AnswerGridAdapter;

class AdapterRefreshPageListener extends DrawerLayout.SimpleDrawerListener{

    final CollectExamActivity activity;

    AdapterRefreshPageListener(CollectExamActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState)
    {
        super.onDrawerStateChanged(newState);
        for (AnswerGridAdapter adapter : activity.gridAdapters)
        {
            adapter.notifyDataSetChanged();
        }
    }

}
