/*
 * Submit handler for the password-retrieval screen; input handling and the reset request belong to
 * RetrievePwdActivity.requestPasswordReset.
 */
package com.peltatix.hongru.activity;

import android.view.View;

class RetrievePwdSubmitListener implements View.OnClickListener {
    final RetrievePwdActivity activity;

    RetrievePwdSubmitListener(RetrievePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestPasswordReset();
    }
}
