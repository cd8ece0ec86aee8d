package com.peltatix.hongru.activity;

import android.view.View;

class ToggleSecondViewClickListener implements View.OnClickListener{

    final DownloadManagerActivity activity;

    ToggleSecondViewClickListener(DownloadManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Only GONE counts as hidden; an INVISIBLE container becomes GONE on click instead of
        // showing.
        activity.audioContainer.setVisibility(activity.audioContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

}
