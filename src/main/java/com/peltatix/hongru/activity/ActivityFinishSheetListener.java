/*
 * Button callback that finishes the activity field of the held BaseActivity whenever the
 * MessageBox button it is attached to is clicked.
 */
package com.peltatix.hongru.activity;

import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

class ActivityFinishSheetListener implements ButtonCallback{

    final BaseActivity activity;

    ActivityFinishSheetListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageBox b)
    {
        activity.activity.finish();
    }

}
