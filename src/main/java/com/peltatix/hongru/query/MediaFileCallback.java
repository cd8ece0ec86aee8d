/*
 * Handles the file query for the 我的力量 level: found files are appended to the navigator's items and
 * the adapter refreshed, while a failure prints its trace and shows a dialog with
 * Utils.getErrorMessage.
 */
package com.peltatix.hongru.query;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.bean.MediaFile;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

class MediaFileCallback extends FindCallback<MediaFile>
{
	final CourseNavigator navigator;
	
	MediaFileCallback(CourseNavigator navigator)
	{
		this.navigator = navigator;
	}
	
	@Override
	public void done(List<MediaFile> list, AVException e)
	{
		if (e == null)
		{
			// Files are added as MediaFile objects, not split into names, so the adapter receives
			// mixed item types across levels.
			navigator.items.addAll(list);
			navigator.adapter.notifyDataSetChanged();
		}
		else
		{
			e.printStackTrace();
			new MessageBox(navigator.activity)
				.setTitle("温馨提示")
				.setMessage(Utils.getErrorMessage(e))
				.addLeftButton("确认")
				.show();
		}
	}
}
