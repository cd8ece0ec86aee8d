/*
 * Click handler that hides the bigImageP view of ExamActivity by setting it to GONE, which also
 * takes it out of the layout.
 */
package com.peltatix.hongru.activity;

import android.view.View;

import com.peltatix.hongru.R;

class BigImageHideListener implements View.OnClickListener {

    final ExamActivity activity;

    BigImageHideListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.bigImageP).setVisibility(View.GONE);
    }
}
