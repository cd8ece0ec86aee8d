package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.adapter.DownloadAdapter;
import com.peltatix.hongru.bean.MediaDownload;
import com.peltatix.hongru.bean.MediaFile;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the media list and its adapter from the query result.
 */
class MediaListCallback extends FindCallback<MediaFile> {
	final MediaActivity activity;

	MediaListCallback(MediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<MediaFile> list, AVException e) {

		if (e == null) {
			// A new list is created on each call, so the adapter is recreated to match it.
			activity.downloads = new ArrayList<MediaDownload>();
			for (MediaFile mediaFile : list) {
				MediaDownload download = new MediaDownload();
				// Titles are numbered from 1 by position. The first file becomes "第1课".
				download.setTitle("第" + (list.indexOf(mediaFile) + 1) + "课");
				download.setUrl(mediaFile.getUrl());
				download.setName(mediaFile.getName());
				activity.downloads.add(download);
			}
			activity.downloadAdapter = new DownloadAdapter(activity.downloads, activity.activity);
			activity.downloadGrid.setAdapter(activity.downloadAdapter);
			activity.downloadAdapter.notifyDataSetChanged();
			activity.loadingDialog.dismiss();
		} else {
			e.printStackTrace();
			activity.loadingDialog.dismiss();
			MessageBox messageBox = new MessageBox(activity.activity);
			messageBox.setTitle("温馨提示").setMessage(Utils.getErrorMessage(e)).addLeftButton("确认").show();
		}
	}
}
