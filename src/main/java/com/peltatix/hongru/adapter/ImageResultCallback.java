/*
 * Receives the answer-image lookup for one question page and, when at least one file came back,
 * loads the first file's URL into that page's image view. It then enables the drawing cache and
 * attaches ImageClickListener so a tap can enlarge the image. A null or empty result, including on
 * error, leaves the view unchanged.
 */
package com.peltatix.hongru.adapter;

import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.R;
import com.peltatix.hongru.bean.MediaFile;
import com.loopj.android.image.SmartImageView;

import java.util.List;

class ImageResultCallback extends FindCallback<MediaFile> {

	final QuestionPagerAdapter adapter;
	final View view;

	ImageResultCallback(QuestionPagerAdapter adapter, View question) {
		this.adapter = adapter;
		view = question;
	}

	@Override
	public void done(List<MediaFile> avObjects, AVException avException) {
		if (avObjects != null && !avObjects.isEmpty()) {
			((SmartImageView)view.findViewById(R.id.imageResult)).setImageUrl(avObjects.get(0).getUrl());
			view.findViewById(R.id.imageResult).setDrawingCacheEnabled(true);
			
			view.findViewById(R.id.imageResult).setOnClickListener(new ImageClickListener(this));
		}
	}
}
