/*
 * Inflates activity_agreement, sets the title 用户协议 through setTitle2 and calls hideRightButton;
 * the screen has no other behaviour.
 */
package com.peltatix.hongru.activity;

import android.os.Bundle;

import com.peltatix.hongru.R;

/**
 * Shows the registration agreement, whose text is the string resource agreement.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setTitle2("用户协议");
        hideRightButton();
    }
}
