/*
 * Click handler for the register button; all input handling and the sign-up request live in
 * RegisterActivity.register.
 */
package com.peltatix.hongru.activity;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.register();
    }
}
