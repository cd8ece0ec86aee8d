/*
 * Callback run when a MessageBox button is clicked; it receives the box that owns the button.
 */
package com.peltatix.hongru.widgets;

public interface ButtonCallback{
	public void onButtonClick(MessageBox dialog);
}
