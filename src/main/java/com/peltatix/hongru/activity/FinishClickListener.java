/*
 * Click listener that calls finish() on the held BaseActivity itself, whatever view was clicked.
 */
package com.peltatix.hongru.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener{

    final BaseActivity activity;

    FinishClickListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

}
