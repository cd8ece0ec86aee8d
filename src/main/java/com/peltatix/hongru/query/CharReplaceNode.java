/*
 * Replaces the two characters at its chain offset with one character, so it counts as length 1 for
 * the nodes after it.
 */
package com.peltatix.hongru.query;

import android.text.SpannableStringBuilder;

class CharReplaceNode extends SpanNode {
	private char ch;
	
	CharReplaceNode(SpanNode parent, char ch) {
		super(parent);
		this.ch = ch;
	}
	
	@Override
	int getLength() {
		return 1;
	}

	@Override
	void apply(SpannableStringBuilder ssb) {
		int start = getOffset();
		ssb.replace(start, start + 2, String.valueOf(ch));
	}

}
