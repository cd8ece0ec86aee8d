/*
 * Lists message titles in one-line rows, bold for messages whose objectId is not in readIds and
 * normal otherwise. Both lists are held by reference, so a change to readIds shows once the rows
 * are redrawn.
 */
package com.peltatix.hongru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltatix.hongru.bean.Message;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	public MessageAdapter(List<Message> list, List<String> readIds, Context context) {
		this.messages = list;
		this.context = context;
		this.readIds = readIds;
	}

	List<Message> messages;
	List<String> readIds;
	Context context;

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
			convertView = view;
		} else {
			view = (TextView) convertView;
		}
		// Both branches set the flag because a recycled row keeps the previous row's paint;
		// contains scans readIds linearly.
		if(readIds.contains(messages.get(position).getObjectId())){
			view.getPaint().setFakeBoldText(false);
		}else{
			view.getPaint().setFakeBoldText(true);
		}
		view.setText(messages.get(position).getTitle());
		return convertView;
	}

}
