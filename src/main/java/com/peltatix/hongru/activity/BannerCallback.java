package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

import java.util.List;

/**
 * Fills the banner URL list from the query result and refreshes the pager.
 */
class BannerCallback extends FindCallback<AVObject> {
	final MainActivity activity;

	BannerCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<AVObject> bannerList, AVException e) {
		if (e == null) {
			// The list is cleared first, so a repeated query replaces entries instead of appending
			// to them.
			activity.bannerUrls.clear();
			for (AVObject banner : bannerList) {
				activity.bannerUrls.add(banner.getString("BannerURL"));
			}
			// This runs only after the whole list is filled.
			activity.bannerPager.getAdapter().notifyDataSetChanged();
		} else {
			MessageBox messageBox = new MessageBox(activity.activity);
			messageBox.setTitle("温馨提示").setMessage(Utils.getErrorMessage(e)).addLeftButton("确认").show();
		}
	}
}
