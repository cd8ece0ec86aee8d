/*
 * On tap, copies the answer image's drawing cache into the activity's zoomable PhotoView and shows
 * its container. The bitmap comes from the cache that ImageResultCallback enabled.
 */
package com.peltatix.hongru.adapter;

import android.view.View;

import com.peltatix.hongru.R;

import uk.co.senab.photoview.PhotoView;

class ImageClickListener implements View.OnClickListener {
	final ImageResultCallback callback;

	ImageClickListener(ImageResultCallback imageResultCallback) {
		this.callback = imageResultCallback;
	}

	@Override
	public void onClick(View v) {
		((PhotoView) callback.adapter.activity.findViewById(R.id.bigImage)).setImageBitmap(callback.view.findViewById(R.id.imageResult).getDrawingCache());
		callback.adapter.activity.findViewById(R.id.bigImageP).setVisibility(View.VISIBLE);
	}
}
