package com.peltatix.hongru.activity;

import android.view.View;

import com.peltatix.hongru.widgets.MessageBox;

/**
 * Asks for confirmation before queuing every file.
 */
class DownloadAllClickListener implements View.OnClickListener {
	final MediaActivity activity;

	DownloadAllClickListener(MediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MessageBox messageBox = new MessageBox(activity.activity);
		messageBox.setTitle("温馨提示").setMessage("是否全部下载？")
				.setLeftButton("全部下载", new DownloadAllConfirmListener(this)).addRightButton("取消").show();
	}
}
