/*
 * Receives the exam query started by CourseNavigator and appends the results to its items, or
 * shows the error text from Utils in a dialog.
 */
package com.peltatix.hongru.query;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.bean.Exam;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

class ExamCallback extends FindCallback<Exam>
{
	final CourseNavigator navigator;
	
	ExamCallback(CourseNavigator navigator)
	{
		this.navigator = navigator;
	}

	@Override
	public void done(List<Exam> list, AVException e) {
		if (e == null)
		{
			// Appends without clearing; refreshList cleared items before sending the query.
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
