/*
 * Chains text edits as a linked list in which each node finds its start by summing the lengths of
 * all nodes before it.
 */
package com.peltatix.hongru.query;

import android.text.SpannableStringBuilder;

abstract class SpanNode {
	private final SpanNode parent;
	SpanNode child;
	
	protected SpanNode(SpanNode parent) {
		this.parent = parent;
		// A parent holds one child, so a second node built on the same parent replaces the first.
		if (parent != null)
			parent.child = this;
	}
	
	abstract int getLength();
	
	abstract void apply(SpannableStringBuilder ssb);
	
	final int getOffset() {
		if (parent == null)
			return 0;
		// Offsets count earlier nodes at their edited length, so positions hold only once every
		// earlier node has been applied.
		return parent.getOffset() + parent.getLength();
	}
}
