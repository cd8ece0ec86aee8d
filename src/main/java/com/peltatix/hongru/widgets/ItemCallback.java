/*
 * Callback run when a row in a MessageBox item list is clicked, with the row position.
 */
package com.peltatix.hongru.widgets;

public interface ItemCallback {
	void onItemSelected(MessageBox messageBox, int position);
}
