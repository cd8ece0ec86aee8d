package com.peltatix.hongru.activity;

import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.R;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

/**
 * Shows which exam is next and how many days remain, using only the first result.
 */
class TestInfoCallback extends FindCallback<AVObject> {
	final MainActivity activity;

	TestInfoCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<AVObject> testInfoList, AVException e) {
		if (e == null) {
			// An empty result leaves both views unchanged.
			if (testInfoList.size() >= 1) {
				TextView testInfoTextView = (TextView) activity.findViewById(R.id.testinfo);
				testInfoTextView.setText("距第" + testInfoList.get(0).getInt("testIndex") + "次自考还有");
				long testDateCount = activity.daysUntil(testInfoList.get(0).getDate("testDate"));
				// A past date would give a negative count, so it is clamped. For example, -3 shows
				// as 0.
				testDateCount = testDateCount >= 0 ? testDateCount : 0;
				TextView testDateView = (TextView) activity.findViewById(R.id.testDateCount);
				testDateView.setText(testDateCount + "");
			}
		} else {
			MessageBox messageBox = new MessageBox(activity.activity);
			messageBox.setTitle("温馨提示").setMessage(Utils.getErrorMessage(e)).addLeftButton("确认").show();
		}
	}
}
