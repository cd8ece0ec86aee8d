package com.peltatix.hongru.activity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.App;

import java.util.List;

/**
 * Copies server-side options into App statics. Only consultPhone and aboutUs are read.
 */
class ConfigCallback extends FindCallback<AVObject> {
	final MainActivity activity;

	ConfigCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<AVObject> configList, AVException e) {
		// A query error is ignored here, and the previous values stay in place.
		if (e == null) {
			for (AVObject config : configList) {
				if (config.getString("optionName").equals("consultPhone")) {
					// A null or empty value keeps whatever App already held.
					if (config.get("optionValue") != null && !config.getString("optionValue").isEmpty()) {
						App.contactPhone = config.getString("optionValue");
					}
				} else if (config.getString("optionName").equals("aboutUs")) {
					if (config.get("optionValue") != null && !config.getString("optionValue").isEmpty()) {
						App.introduction = config.getString("optionValue");
					}
				}
			}
		}
	}
}
