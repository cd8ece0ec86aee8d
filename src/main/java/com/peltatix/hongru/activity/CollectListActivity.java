/*
 * Lists every distinct subject and paper pair in the local exam table as a row reading
 * subject-paper, and rebuilds that list each time the screen resumes. loadData creates a new
 * adapter and the parallel lists shows and majors, which stay index-aligned so position n in one
 * matches position n in the other.
 */
package com.peltatix.hongru.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.peltatix.hongru.adapter.ListShowAdapter;
import com.peltatix.hongru.bean.ListShow;
import com.peltatix.hongru.bean.PublicMajor;
import com.peltatix.hongru.bean.SimpleList;

import java.util.ArrayList;
import java.util.List;

/**我的收藏界面*/
public class CollectListActivity extends BaseActivity{
    List<ListShow> shows;
    List<PublicMajor> majors;
    ListView listView;
    ListShowAdapter listAdapter;
    int mode = 0;
    public void loadData(){
        shows = new ArrayList<>();
        majors = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listShow);
        //数据库操作
        listAdapter = new ListShowAdapter(shows,activity,mode);
        listView.setAdapter(listAdapter);
        SQLiteDatabase db = App.dbHelper.getReadableDatabase();
        // Grouping by both columns yields one row per subject and paper pair; an empty table
        // leaves the list empty.
        Cursor cursor = db.rawQuery("select kemufenlei,shijuanmingcheng from exam group by kemufenlei,shijuanmingcheng",new String[]{});
        Log.e("------","" + cursor.getCount());
        while (cursor.moveToNext()){
            ListShow show = new SimpleList(cursor.getString(0) + "-" + cursor.getString(1));
            PublicMajor major = new PublicMajor();
            major.setMajorName(cursor.getString(0));
            major.setMajorContent(cursor.getString(1));
            shows.add(show);
            majors.add(major);
        }
        cursor.close();
        // The database is closed once the rows are copied into shows and majors.
        db.close();
        listAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new CollectListItemClickListener(this));
    }
    public void initTitle(){
        hideRightButton();
        setTitle2("我的收藏");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_show);
        initTitle();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loaded each time the screen shows, so a paper emptied meanwhile is gone.
        loadData();
    }
}
