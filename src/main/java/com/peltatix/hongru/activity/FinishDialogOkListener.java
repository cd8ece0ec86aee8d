package com.peltatix.hongru.activity;

import android.content.DialogInterface;

class FinishDialogOkListener implements DialogInterface.OnClickListener{

    final RemoveCollectClickListener activity;

    FinishDialogOkListener(RemoveCollectClickListener activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Reaches the CollectExamActivity through the remove listener and finishes it; which is
        // ignored.
        activity.activity.activity.finish();
    }

}
