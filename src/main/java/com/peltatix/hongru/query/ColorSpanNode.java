/*
 * Colours a run of existing text without changing it, so its chain length equals the run it
 * covers.
 */
package com.peltatix.hongru.query;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

class ColorSpanNode extends SpanNode {
	private final int length;
	private int color;
	
	ColorSpanNode(SpanNode parent, int length, int color) {
		super(parent);
		this.length = length;
		this.color = color;
	}

	@Override
	int getLength() {
		return length;
	}

	@Override
	void apply(SpannableStringBuilder ssb) {
		// A node at offset 4 with length 3 colours characters 4 to 6; the exclusive flags keep
		// text inserted at either edge uncoloured.
		int start = getOffset();
		int end = start + length;
		ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

}
