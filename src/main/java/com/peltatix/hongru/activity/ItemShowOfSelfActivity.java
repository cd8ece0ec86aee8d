/*
 * Shows a list whose rows CourseNavigator.start and refresh fill, titled from the intent. Unlike
 * ItemShowNoRightActivity, it always passes page type 0 to the adapter and always hands the list
 * to the navigator. onDestroy pops the navigator again. initData runs before setupViews so that
 * title is already set when start receives it.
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
import com.peltatix.hongru.query.CourseNavigator;

import java.util.ArrayList;
import java.util.List;

public class ItemShowOfSelfActivity extends BaseActivity{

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
        itemAdapter =new ListShowAdapter(items,activity, 0);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(new ItemShowOfSelfClickListener(this));

        // start is given the empty items list and its adapter, and refresh is called on the object
        // start returns, so the rows arrive through the navigator.
        CourseNavigator.getInstance().start(activity, title, items, itemAdapter).refresh();
    }

    @Override
    public void initData(){
        hideRightButton();
        Bundle bundle=getIntent().getExtras();
        title=bundle.getString("title", "标题");
        setTitle2(title);
        pageType=bundle.getInt("PageType", 0);
        loadingDialog = new ProgressDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("正在加载...");
        // Cancelling the loading dialog closes the activity, while a touch outside the dialog is
        // ignored.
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
        super.onDestroy();
        CourseNavigator.getInstance().pop();
    }
}
