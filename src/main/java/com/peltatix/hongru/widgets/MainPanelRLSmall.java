/*
 * RelativeLayout whose height is always derived from its width in a 275:120 ratio, whatever height
 * the parent offers.
 */
package com.peltatix.hongru.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MainPanelRLSmall extends RelativeLayout {

	public MainPanelRLSmall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public MainPanelRLSmall(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MainPanelRLSmall(Context context) {
		super(context);

	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// Example: a measured width of 550 gives a height of 550*120/275 = 240.
		int height = getMeasuredWidth()*120/275;
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		// Passing an EXACTLY height spec makes the parent measure set that derived height and lay
		// out the children within it.
		super.onMeasure(widthMeasureSpec, childHeightMeasureSpec);
	}
}
