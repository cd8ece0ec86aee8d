/*
 * Builds a coloured CharSequence in one chained call: from takes the text, the setters may run in
 * any order, and build reads them at the end. build scans the text once to cut it into runs, then
 * replays those runs over a SpannableStringBuilder holding the original text.
 */
package com.peltatix.hongru.query;

import android.text.SpannableStringBuilder;

/**
 * Colours a text: what stands inside the bracket pair loses its brackets and takes the highlight
 * colour, the rest takes the normal colour. A doubled bracket stands for one literal bracket.
 * Example with brackets("{}"): "精讲班{（免费）}" shows 精讲班 in the normal colour and （免费） highlighted.
 */
public class TextStyler {
	private final CharSequence text;
	private char open = '{';
	private char close = '}';
	/**
	 * Colours that are never set stay 0.
	 */
	private int highlightColor;
	private int normalColor;

	private TextStyler(CharSequence text) {
		this.text = text;
	}

	public static TextStyler from(CharSequence text) {
		return new TextStyler(text);
	}

	/**
	 * pair needs at least two characters, and only the first two are used.
	 */
	public TextStyler brackets(String pair) {
		open = pair.charAt(0);
		close = pair.charAt(1);
		return this;
	}

	public TextStyler highlightColor(int color) {
		highlightColor = color;
		return this;
	}

	public TextStyler normalColor(int color) {
		normalColor = color;
		return this;
	}

	/**
	 * Cuts the source into a chain of nodes, one per run, then applies them from the first on, so
	 * that each node's offset counts the runs before it as they stand after their replacement.
	 */
	public CharSequence build() {
		String source = text.toString();
		SpanNode first = null;
		SpanNode last = null;
		int runStart = 0;
		int i = 0;
		while (i < source.length()) {
			char c = source.charAt(i);
			// The doubled test comes first. So "{{x}" gives a literal { followed by x} in the
			// normal colour, because the lone } at the end is plain text.
			boolean doubled = (c == open || c == close) && i + 1 < source.length() && source.charAt(i + 1) == c;
			// A lone close bracket, or an open bracket with no close after it, stays plain text.
			int end = c == open && !doubled ? source.indexOf(close, i + 1) : -1;
			if (!doubled && end < 0) {
				i++;
				continue;
			}
			// Flushes the plain text gathered since the last special run as one normal-colour node
			// of that length.
			if (i > runStart) {
				last = new ColorSpanNode(last, i - runStart, normalColor);
				first = first == null ? last : first;
			}
			if (doubled) {
				last = new CharReplaceNode(last, c);
				i += 2;
			} else {
				last = new ColorTextNode(last, source.substring(i + 1, end), highlightColor);
				i = end + 1;
			}
			first = first == null ? last : first;
			runStart = i;
		}
		// Plain text after the last special run. For "精讲班{（免费）}", i ends at 9, which equals the
		// length, so no node is added.
		if (runStart < source.length()) {
			last = new ColorSpanNode(last, source.length() - runStart, normalColor);
			first = first == null ? last : first;
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		for (SpanNode node = first; node != null; node = node.child)
			node.apply(ssb);
		return ssb;
	}
}
