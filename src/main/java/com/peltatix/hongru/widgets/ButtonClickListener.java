/*
 * Sends a MessageBox button click to the callback in that button's slot, or dismisses the box when
 * the slot is empty.
 */
package com.peltatix.hongru.widgets;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{
	final MessageBox messageBox;
	int buttonIndex = 0;
	public ButtonClickListener(MessageBox messageBox, int buttonIndex)
	{
		this.messageBox = messageBox;
		this.buttonIndex = buttonIndex;
	}
	@Override
	public void onClick(View v)
	{
		// Only an empty slot closes the box here; a callback that should close it must call
		// dismiss itself.
		if(messageBox.buttonCallbacks[buttonIndex] == null)
		{
			messageBox.dismiss();
		}
		else
		{
			messageBox.buttonCallbacks[buttonIndex].onButtonClick(messageBox);
		}
	}
}
