/*
 * Pages through image URLs, creating one full-size SmartImageView per page that loads its URL and
 * crops to fill. Each page's view is itself the key object, so isViewFromObject tests identity and
 * destroyItem removes that view.
 */
package com.peltatix.hongru.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	public ImagePagerAdapter(List<String> images) {
		super();
		this.images = images;
	}

	/**
	 * Held by reference; getCount follows its size.
	 */
	List<String> images;

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SmartImageView view = new SmartImageView(container.getContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setImageUrl(images.get(position));
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}
}
