package com.peltatix.hongru.query;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.bean.PublicMajor;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

class PublicMajorCallback extends FindCallback<PublicMajor>
{
	final CourseNavigator navigator;
	
	PublicMajorCallback(CourseNavigator navigator)
	{
		this.navigator = navigator;
	}
	
	@Override
	public void done(List<PublicMajor> list, AVException e) {
		if (e == null)
		{
			// Uses only the first match; its majorContent is a "::"-separated course list. With no
			// match the list stays empty.
			if (!list.isEmpty())
				navigator.items.addAll(navigator.parseCourses(list.get(0).getMajorContent()));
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
