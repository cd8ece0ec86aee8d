package com.peltatix.hongru.query;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.bean.Major;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

class MajorCallback extends FindCallback<Major>
{
	final CourseNavigator navigator;
	
	MajorCallback(CourseNavigator navigator)
	{
		this.navigator = navigator;
	}
	
	@Override
	public void done(List<Major> list, AVException e) {
		if (e == null)
		{
			// Reads only the first major found; its majorContent is split on "::" into list
			// entries. With no major found (majorWill not chosen yet) the list stays empty.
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
