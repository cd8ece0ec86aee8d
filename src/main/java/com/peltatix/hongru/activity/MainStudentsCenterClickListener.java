package com.peltatix.hongru.activity;

import android.view.View;

import com.peltatix.hongru.R;

/**
 * Forwards the tap to the students_center view, so both entry points share that view's click
 * handler.
 */
class MainStudentsCenterClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainStudentsCenterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
		activity.findViewById(R.id.students_center).callOnClick();
	}
}
