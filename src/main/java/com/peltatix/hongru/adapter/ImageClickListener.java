package com.peltatix.hongru.adapter;

import android.view.View;

import com.peltatix.hongru.R;

import uk.co.senab.photoview.PhotoView;

class ImageClickListener implements View.OnClickListener {
	final ImageResultCallback outer;

	ImageClickListener(ImageResultCallback imageResultCallback) {
		this.outer = imageResultCallback;
	}

	@Override
	public void onClick(View v) {
		((PhotoView) outer.outer.activity.findViewById(R.id.bigImage)).setImageBitmap(outer.view.findViewById(R.id.imageResult).getDrawingCache());
		outer.outer.activity.findViewById(R.id.bigImageP).setVisibility(View.VISIBLE);
	}
}
