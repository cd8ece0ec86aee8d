/*
 * Shows the app's introduction text from App.introduction on a titled screen with no right button,
 * and hands clicks on that text to AboutClickListener.
 */
package com.peltatix.hongru.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.peltatix.hongru.App;
import com.peltatix.hongru.R;

import java.util.Timer;

/**软件介绍界面*/
public class AboutActivity extends BaseActivity {

    public void initViews() {
        TextView aboutShow = (TextView) findViewById(R.id.about_show);
        aboutShow.setText(App.introduction);
        findViewById(R.id.about_show).setOnClickListener(new AboutClickListener(this));
    }

    public void initTitle() {
        setTitle2("关于我们");
        hideRightButton();
    }
    int clickCount = 0;
    Timer timer = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initTitle and initViews run only after setContentView, because both look up views in the
        // inflated layout.
        initTitle();
        initViews();
    }
}
