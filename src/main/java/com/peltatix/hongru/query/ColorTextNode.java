/*
 * Swaps a run of text plus two surrounding characters for the bare text and colours it; its chain
 * length counts the text without those two.
 */
package com.peltatix.hongru.query;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

class ColorTextNode extends SpanNode {
	private final String text;
	private int color;
	
	ColorTextNode(SpanNode parent, String replace, int color) {
		super(parent);
		this.text = replace;
		this.color = color;
	}
	
	@Override
	int getLength() {
		return text.length();
	}

	@Override
	void apply(SpannableStringBuilder ssb) {
		int start = getOffset();
		// With text "ab" at offset 3, characters 3 to 6 become "ab" and the span covers characters
		// 3 and 4.
		int end = start + text.length() + 2;
		ssb.replace(start, end, text);
		ssb.setSpan(new ForegroundColorSpan(color), start, end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
