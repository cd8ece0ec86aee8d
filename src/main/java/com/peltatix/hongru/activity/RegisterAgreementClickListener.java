/*
 * Click handler that opens AgreementActivity from the registration screen, using
 * RegisterActivity's activity field as the Context for the intent.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;
import android.view.View;

class RegisterAgreementClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterAgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.activity, AgreementActivity.class);
        this.activity.startActivity(intent);
    }
}
