/*
 * RelativeLayout whose height is always derived from its width in a 275:230 ratio, whatever height
 * the parent offers.
 */
package com.peltatix.hongru.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MainPanelRLLarge extends RelativeLayout {

	public MainPanelRLLarge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MainPanelRLLarge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainPanelRLLarge(Context context) {
		super(context);

	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// Example: a measured width of 550 gives a height of 550*230/275 = 460.
		int height = getMeasuredWidth()*230/275;
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		// Passing an EXACTLY height spec makes the parent measure set that derived height and lay
		// out the children within it.
		super.onMeasure(widthMeasureSpec, childHeightMeasureSpec);
	}
}
