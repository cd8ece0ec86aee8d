/*
 * Adapts a list of ListShow entries to ListItem rows, setting only each row's title from the
 * entry's name. Item ids are positions.
 */
package com.peltatix.hongru.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peltatix.hongru.bean.ListShow;
import com.peltatix.hongru.widgets.ListItem;

import java.util.List;

public class ListShowAdapter extends BaseAdapter {

	int style = 0;
	List<ListShow> list;
	Context context;

	public ListShowAdapter(List<ListShow> list, Context context, int style) {
		this.list = list;
		this.context = context;
		this.style = style;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem;
		if (convertView == null) {
			listItem = new ListItem(context);
			// The widget stores itself as its tag, so a recycled convertView resolves back to the
			// same ListItem, whose title is then overwritten.
			listItem.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
		}
		listItem.setTitle(list.get(position).getName());
		return listItem;
	}

}
