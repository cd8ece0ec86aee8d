/*
 * Click handler for the video controller's back button: clicking it finishes the activity that the
 * controller holds.
 */
package com.peltatix.hongru.widgets;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final VideoController controller;
	BackClickListener (VideoController videoController)
	{
		controller = videoController;
	}
	@Override
	public void onClick(View v)
	{
		controller.activity.finish();
	}
}
