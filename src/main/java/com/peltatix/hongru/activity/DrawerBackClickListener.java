package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;

class DrawerBackClickListener implements View.OnClickListener{

    final CollectExamActivity activity;

    DrawerBackClickListener(CollectExamActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // When isDrawerOpen(RIGHT) is true, closeDrawer(RIGHT) runs instead of finishing, so one press never does both.
        if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT))
        {
            activity.drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        else
        {
            activity.activity.finish();
        }
    }

}
