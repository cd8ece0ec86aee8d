/*
 * Flips the details child of the held row view between GONE and VISIBLE on each click. A details
 * view that is INVISIBLE counts as not GONE, so the first click hides it fully.
 */
package com.peltatix.hongru.activity;

import android.view.View;

import com.peltatix.hongru.R;

class ToggleDetailsClickListener implements View.OnClickListener{

    final DownloadManagerActivity activity;
    final View view;

    ToggleDetailsClickListener(DownloadManagerActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        view.findViewById(R.id.details).setVisibility(view.findViewById(R.id.details).getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

}
