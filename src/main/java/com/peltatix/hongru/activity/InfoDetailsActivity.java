/*
 * Shows one message's title and body, both read from the launching intent's extras, with fallback
 * text when an extra is absent. onCreate must call initData before setupViews, because setupViews
 * displays the content field that initData fills.
 */
package com.peltatix.hongru.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.peltatix.hongru.R;

public class InfoDetailsActivity extends BaseActivity {

    String content;

    @Override
    public void setupViews(){
        ((TextView)findViewById(R.id.info_details_show)).setText(content);
    }

    @Override
    public void initData(){
        hideRightButton();
        Bundle bundle=getIntent().getExtras();
        String title = bundle.getString("title", "消息详情");
        content=bundle.getString("content", "没有内容");
        setTitle2(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_details);
        initData();
        setupViews();
    }

}
