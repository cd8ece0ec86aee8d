package com.peltatix.hongru.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.peltatix.hongru.adapter.MessageAdapter;
import com.peltatix.hongru.bean.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the server messages the user may see. The local "message" table holds the object ids of
 * messages already opened; those show in plain text, the others in bold.
 */
public class InfoCenterActivity extends BaseActivity {

    /**
     * Filled from the local table before the server query runs. The adapter shares this list.
     */
    List<String> messageTags = new ArrayList<>();
    MessageAdapter messageAdapter;
    ListView infoListView;
    List<Message> messages;

    @Override
    public void setupViews() {
        messages = new ArrayList<>();
        infoListView = (ListView) findViewById(R.id.infoList);
        // The adapter holds the same list objects, so adding to them and calling
        // notifyDataSetChanged is enough to refresh the view.
        messageAdapter = new MessageAdapter(messages, messageTags, activity);
        infoListView.setAdapter(messageAdapter);
        infoListView.setOnItemClickListener(new InfoCenterItemClickListener(this));
        initData();
    }

    @Override
    public void initData() {
        SQLiteDatabase db = App.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select messagetag from message", new String[]{});
        while (cursor.moveToNext()) {
            messageTags.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        messageAdapter.notifyDataSetChanged();

        // users without an activation code only see public messages
        AVQuery<Message> query = new AVQuery<>("Message");
        // A logged-in user with a non-empty activation code gets no type filter and sees every
        // message type.
        if(AVUser.getCurrentUser()==null){
            query.whereEqualTo("type", "public");
        } else if(AVUser.getCurrentUser().get("activationCode")==null || ((String)AVUser.getCurrentUser().get("activationCode")).isEmpty()){
            query.whereEqualTo("type", "public");
        }
        query.findInBackground(new MessageListCallback(this));
    }

    public void initTitleBar() {
        setTitle2("信息中心");
        hideRightButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_center);
        initTitleBar();
        setupViews();
    }
}
