/*
 * Back-button handler for the password-retrieval screen; it finishes RetrievePwdActivity through
 * its activity field.
 */
package com.peltatix.hongru.activity;

import android.view.View;

class RetrievePwdBackListener implements View.OnClickListener {
    final RetrievePwdActivity activity;

    RetrievePwdBackListener(RetrievePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.activity.finish();
    }
}
