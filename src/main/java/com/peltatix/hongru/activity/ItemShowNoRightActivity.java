/*
 * Shows a list screen titled from the intent and keeps CourseNavigator in step with it. With
 * PageType 0 it builds a fixed menu of SimpleList entries and pushes the title onto the navigator.
 * That menu has two entries, plus a third for the 视频教学 or 在线题库 title. With any other page type,
 * CourseNavigator.start fills the list and adapter through refresh. onDestroy pops the navigator
 * entry. initData must run before setupViews, since setupViews reads title and pageType.
 */
package com.peltatix.hongru.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import com.peltatix.hongru.R;
import com.peltatix.hongru.adapter.ListShowAdapter;
import com.peltatix.hongru.bean.ListShow;
import com.peltatix.hongru.bean.SimpleList;
import com.peltatix.hongru.query.CourseNavigator;

import java.util.ArrayList;
import java.util.List;

public class ItemShowNoRightActivity extends BaseActivity{

    ListView listView;
    ListShowAdapter itemAdapter;
    String title;
    List<ListShow> items;
    int pageType=0;
    ProgressDialog loadingDialog;

    @Override
    public void setupViews(){
        items=new ArrayList<>();
        listView=(ListView)findViewById(R.id.listShow);
        itemAdapter =new ListShowAdapter(items,activity,pageType);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(new ItemShowNoRightClickListener(this));

        if(pageType ==0){
            items.add(new SimpleList("我的自考"));
            items.add(new SimpleList("我的证书"));
            if(title.equals("视频教学")) {
                items.add(new SimpleList("我的力量"));
            }
            if(title.equals("在线题库")) {
                items.add(new SimpleList("我的收藏"));
            }
            itemAdapter.notifyDataSetChanged();
            CourseNavigator.getInstance().push(title);
        }else {
            // start receives the still empty items list and its adapter, and refresh is called on
            // what start returns, so loading the rows is left to the navigator.
            CourseNavigator.getInstance().start(activity, title, items, itemAdapter).refresh();
        }
    }

    @Override
    public void initData(){
        hideRightButton();
        Bundle bundle=getIntent().getExtras();
        title=bundle.getString("title", "标题");
        // only the displayed title uses the short course name
        setTitle2("中国近现代史纲要".equals(title) ? "中国近代史纲要" : title);
        // A missing PageType extra gives 0, which selects the fixed menu branch in setupViews.
        pageType=bundle.getInt("PageType", 0);
        // Cancelling this dialog closes the screen through the listener below, and
        // setCanceledOnTouchOutside(false) keeps a tap outside the dialog from doing so.
        loadingDialog = new ProgressDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("正在加载...");
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_show);
        initData();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // The pop is wrapped so that an exception from the navigator is only printed and
        // super.onDestroy still runs.
        try {
            CourseNavigator.getInstance().pop();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
