/*
 * MediaController that adds an inflated bar at the top of its own controls, with a button that
 * finishes the hosting activity.
 */
package com.peltatix.hongru.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.peltatix.hongru.R;

public class VideoController extends MediaController {
	Activity activity;
	public VideoController(Activity context) {
		super(context);
		activity = context;
	}
	@Override
	public void setAnchorView(View view) {
		// The parent call runs first so the controller's standard views exist before the bar is
		// added.
		super.setAnchorView(view);
		View customView = LayoutInflater.from(getContext()).inflate(R.layout.video_controller, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		// The click goes through BackClickListener, which finishes the activity stored in this
		// controller.
		customView.findViewById(R.id.btn1).setOnClickListener(new BackClickListener(this));
		// Adding at index getChildCount() makes the bar the last child, so it draws above the
		// others; each call to setAnchorView adds another bar.
		addView(customView, getChildCount(), params);
	}
}
