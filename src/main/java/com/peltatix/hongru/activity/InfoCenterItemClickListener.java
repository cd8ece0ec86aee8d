/*
 * Handles a tap on a message in the info center. The first tap on a message records its objectId
 * as read, both in messageTags and as a row in the local message table. Every tap then opens
 * InfoDetailsActivity with the title and content.
 */
package com.peltatix.hongru.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;

import com.peltatix.hongru.App;

class InfoCenterItemClickListener implements AdapterView.OnItemClickListener {

    final InfoCenterActivity activity;

    InfoCenterItemClickListener(InfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The contains check on messageTags means a second tap on the same message adds no
        // duplicate row.
        if (!activity.messageTags.contains(activity.messages.get(position).getObjectId())) {
            activity.messageTags.add(activity.messages.get(position).getObjectId());
            SQLiteDatabase readableDatabase = App.dbHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("messagetag", activity.messages.get(position).getObjectId());
            readableDatabase.insert("message", null, values);
            readableDatabase.close();
            // Redraws the list after messageTags has changed.
            activity.messageAdapter.notifyDataSetChanged();
        }

        // This part runs on every tap, whether or not the message was already recorded.
        Intent intent = new Intent(activity.activity, InfoDetailsActivity.class);
        intent.putExtra("title", activity.messages.get(position).getTitle());
        intent.putExtra("content", activity.messages.get(position).getContent());
        activity.startActivity(intent);
    }
}
