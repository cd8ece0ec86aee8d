/*
 * Forwards list row clicks from a MessageBox to its item callback, passing the clicked position.
 */
package com.peltatix.hongru.widgets;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final MessageBox messageBox;
	ItemClickListener(MessageBox messageBox)
	{
		this.messageBox = messageBox;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a callback the click is ignored and the box stays open; the box is not dismissed
		// here in either case.
		if(messageBox.itemCallback != null){
			messageBox.itemCallback.onItemSelected(messageBox, position);
		}
	}

}
