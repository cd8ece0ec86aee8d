package com.peltatix.hongru.activity;

import android.support.v4.widget.s;

import com.peltatix.hongru.adapter.AnswerGridAdapter;

class AdapterRefreshPageListener extends s{

    final CollectExamActivity activity;

    AdapterRefreshPageListener(CollectExamActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(int position)
    {
        // Superclass handling runs first, then every answer grid of the activity is redrawn.
        super.a(position);
        for (AnswerGridAdapter adapter : activity.gridAdapters)
        {
            adapter.notifyDataSetChanged();
        }
    }

}
