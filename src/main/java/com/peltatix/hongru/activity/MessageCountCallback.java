package com.peltatix.hongru.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.peltatix.hongru.bean.Message;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the unread badge: server messages minus those whose object id is already stored locally.
 */
class MessageCountCallback extends FindCallback<Message> {
	final MainActivity activity;

	MessageCountCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<Message> list, AVException e) {
		ArrayList<String> messageTag = new ArrayList<String>();
		if (e == null) {
			SQLiteDatabase db = App.dbHelper.getReadableDatabase();
			// The local message table holds the tags of messages already read. Only its first
			// column is used.
			Cursor cursor = db.rawQuery("select messagetag from message", new String[] {});
			while (cursor.moveToNext()) {
				messageTag.add(cursor.getString(0));
			}
			cursor.close();
			db.close();
			int readCount = 0;
			for (Message m : list) {
				if (messageTag.contains(m.getObjectId())) {
					readCount++;
				}
			}
			TextView msgCountTextView = (TextView) activity.findViewById(R.id.messageCount);
			// Unread is list size minus matches. For example, 5 messages with 2 stored shows "3".
			// When nothing is unread the badge is blank rather than "0".
			msgCountTextView.setText((list.size() - readCount > 0 ? list.size() - readCount : "") + "");
		} else {
			MessageBox messageBox = new MessageBox(activity.activity);
			messageBox.setTitle("温馨提示").setMessage(Utils.getErrorMessage(e)).addLeftButton("确认").show();
		}
	}
}
