/*
 * Hides the bigImageP view on each click, using GONE so that the view also stops taking layout
 * space.
 */
package com.peltatix.hongru.activity;

import android.view.View;

import com.peltatix.hongru.R;

class HideBigImageClickListener implements View.OnClickListener{

    final CollectExamActivity activity;

    HideBigImageClickListener(CollectExamActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.findViewById(R.id.bigImageP).setVisibility(View.GONE);
    }

}
