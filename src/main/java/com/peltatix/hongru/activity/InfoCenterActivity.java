package com.peltatix.hongru.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.peltatix.hongru.adapter.MessageAdapter;
import com.peltatix.hongru.bean.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists server messages not yet stored on this device. The local "message" table holds the object
 * ids of messages already listed, and this screen adds each new id to it as the message is shown.
 */
public class InfoCenterActivity extends BaseActivity {

    /**
     * Filled from the local table before the server query runs, so messages stored on an earlier
     * visit are skipped. The adapter shares this list.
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
        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes messages directly because the adapter is backed by this list.
                Message message = messages.get(position);
                Intent intent = new Intent(activity, InfoDetailsActivity.class);
                intent.putExtra("title", message.getTitle());
                intent.putExtra("content", message.getContent());
                startActivity(intent);
            }
        });
        initData();
    }

    @Override
    public void initData() {
        SQLiteDatabase db = App.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select messagetag from message", new String[]{});
        while (cursor.moveToNext()) {
            messageTags.add(cursor.getString(0));
        }
        db.close();
        messageAdapter.notifyDataSetChanged();

        // users without an activation code only see public messages
        AVQuery<AVObject> query = new AVQuery<>("Message");
        // A logged-in user with a non-empty activation code gets no type filter and sees every
        // message type.
        if(AVUser.getCurrentUser()==null){
            query.whereEqualTo("type", "public");
        } else if(AVUser.getCurrentUser().get("activationCode")==null || ((String)AVUser.getCurrentUser().get("activationCode")).isEmpty()){
            query.whereEqualTo("type", "public");
        }
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // On a query error nothing is stored or listed.
                if(e==null) {
                    String tag;
                    SQLiteDatabase db;
                    for (AVObject item : list) {
                        tag = item.getObjectId();
                        // The id is stored as soon as the message is listed, so it appears here
                        // only on this first visit, and MainActivity stops counting it as unread.
                        if (!messageTags.contains(tag)) {
                            db = App.dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("messagetag", tag);
                            db.insert("message", null, values);
                            messages.add(new Message(tag,
                                    item.getString("title"),
                                    item.getString("content"),
                                    item.getCreatedAt(), false));
                            db.close();
                        }
                    }
                    // Sorted by Message's natural order; skipped when the server returned no rows.
                    if (list.size() > 0) {
                        Collections.sort(messages);
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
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
