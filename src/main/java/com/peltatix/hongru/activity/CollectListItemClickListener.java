/*
 * Opens CollectExamActivity for a tapped list row, passing that row's major name as the "subject"
 * extra and its major content as "title".
 */
package com.peltatix.hongru.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CollectListItemClickListener implements AdapterView.OnItemClickListener{

    final CollectListActivity activity;

    CollectListItemClickListener(CollectListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        intent.setClass(activity.activity, CollectExamActivity.class);
        // The list position indexes activity.majors directly, so the list rows and majors must
        // stay in the same order.
        intent.putExtra("subject", activity.majors.get(position).getMajorName());
        intent.putExtra("title", activity.majors.get(position).getMajorContent());
        activity.startActivity(intent);
    }

}
