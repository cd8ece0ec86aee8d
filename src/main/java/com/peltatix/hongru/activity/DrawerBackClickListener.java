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
        // When f(RIGHT) is true, e(RIGHT) runs instead of finishing, so one press never does both.
        if (activity.drawerLayout.f(Gravity.RIGHT))
        {
            activity.drawerLayout.e(Gravity.RIGHT);
        }
        else
        {
            activity.activity.finish();
        }
    }

}
