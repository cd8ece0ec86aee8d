/*
 * Shows or hides the download manager's PDF container on each click. The container's own
 * visibility is the only state, so no separate flag can drift out of step.
 */
package com.peltatix.hongru.activity;

import android.view.View;

class TogglePdfClickListener implements View.OnClickListener{

    final DownloadManagerActivity activity;

    TogglePdfClickListener(DownloadManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Only GONE counts as hidden; an INVISIBLE container becomes GONE on click instead of
        // showing.
        activity.pdfContainer.setVisibility(activity.pdfContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

}
