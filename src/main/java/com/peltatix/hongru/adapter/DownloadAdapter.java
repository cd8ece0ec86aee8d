/*
 * Binds a list of downloads to rows with a title, a waiting label, a circular progress and a done
 * mark, showing at most one indicator per status. Rows cache their child views in a
 * DownloadViewHolder stored as the view tag. Progress values are pushed to the widget only while
 * an item is downloading.
 */
package com.peltatix.hongru.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltatix.hongru.R;
import com.peltatix.hongru.bean.MediaDownload;
import com.peltatix.hongru.bean.MediaDownload.DownLoadStatus;
import com.peltatix.hongru.widgets.CircularProgress;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes to the list appear after notifyDataSetChanged.
	 */
	List<MediaDownload> downloads;
	Context context;
	LayoutInflater inflater;

	public DownloadAdapter(List<MediaDownload> downloads, Context context) {
		super();
		this.downloads = downloads;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return downloads.size();
	}

	@Override
	public Object getItem(int position) {
		return downloads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_of_download, null);
			// A holder is created once per inflated row and stored with setTag; recycled rows get
			// it back through getTag.
			holder = new DownloadViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.textShow);
			holder.wait = (TextView) convertView.findViewById(R.id.wait);
			holder.progress = (CircularProgress) convertView.findViewById(R.id.progress);
			holder.success = convertView.findViewById(R.id.success);
			convertView.setTag(holder);
		} else {
			holder = (DownloadViewHolder) convertView.getTag();
		}
		MediaDownload downloadItem = downloads.get(position);
		holder.title.setText(downloadItem.getTitle());
		// wait, downloading and end each show one indicator; any other status hides all three.
		holder.wait.setVisibility(downloadItem.getDownLoadStatus() == DownLoadStatus.wait ? View.VISIBLE : View.GONE);
		holder.progress.setVisibility(downloadItem.getDownLoadStatus() == DownLoadStatus.downloading ? View.VISIBLE : View.GONE);
		holder.success.setVisibility(downloadItem.getDownLoadStatus() == DownLoadStatus.end ? View.VISIBLE : View.GONE);
		if (downloadItem.getDownLoadStatus() == DownLoadStatus.downloading) {
			holder.progress.setMaxProgress(downloadItem.getMaxProgress());
			holder.progress.setProgress(downloadItem.getProgress());
			// invalidate forces a redraw so the new progress values show at once.
			holder.progress.invalidate();
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Only delegates to the base class.
		super.notifyDataSetChanged();
	}

}
