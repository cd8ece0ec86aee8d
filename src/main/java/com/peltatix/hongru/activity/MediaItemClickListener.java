package com.peltatix.hongru.activity;

import android.view.View;
import android.widget.AdapterView;

import com.peltatix.hongru.bean.MediaDownload.DownLoadStatus;
import com.peltatix.hongru.widgets.MessageBox;

/**
 * Shows a two-item menu for the tapped file. Item 0 plays the file and item 1 acts on its download
 * status.
 */
class MediaItemClickListener implements AdapterView.OnItemClickListener {
	final MediaActivity activity;

	MediaItemClickListener(MediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageBox messageBox = new MessageBox(activity.activity);
		// The label for item 1 follows the status: none gives download, wait gives cancel, and
		// anything else gives delete.
		messageBox
				.setTitle("请选择操作")
				.setItems(
						new String[] {
								"播放",
								activity.downloads.get(position).getDownLoadStatus() == DownLoadStatus.none ? "下载"
										: activity.downloads.get(position).getDownLoadStatus() == DownLoadStatus.wait ? "取消下载"
												: "删除" }, new MediaItemActionListener(this, position))
				.addLeftButton("取消").show();
	}
}
