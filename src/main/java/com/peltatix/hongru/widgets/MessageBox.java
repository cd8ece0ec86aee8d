/*
 * Builder-style dialog with an optional title, message, item list, custom view and up to two
 * buttons. The setters only record state, and show assembles the inflated root layout in a fixed
 * order: list, custom view, then button row. Button and item clicks reach the callbacks stored
 * here through ButtonClickListener and ItemClickListener, which read these package fields
 * directly.
 */
package com.peltatix.hongru.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peltatix.hongru.R;

import java.util.ArrayList;
import java.util.List;

public class MessageBox
{
	/**
	 * Read by ItemClickListener on each row click; when it is null, clicks are ignored.
	 */
	ItemCallback itemCallback = null;
	ListView listView = null;
	View customView = null;
	
	private Dialog dialog;
	LinearLayout rootLayout;
	
	TextView titleView;
	ScrollView textScrollView;
	TextView messageText;
	LinearLayout doubleButtonLayout;
	
	/**
	 * The left label comes first whatever the call order, and callbacks use fixed slots: 0 for
	 * left, 1 for right.
	 */
	List<String> buttonLabels;
	/**
	 * Always two slots, indexed by ButtonClickListener; a null slot means the click only dismisses
	 * the box.
	 */
	ButtonCallback[] buttonCallbacks;
	LinearLayout singleButtonLayout;
	
	private Context context;
	public MessageBox(Context c)
	{
		this.context = c;
		rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.message_box_layout, null);
		titleView = (TextView) rootLayout.findViewById(R.id.dialogTitle);
		textScrollView = (ScrollView) rootLayout.findViewById(R.id.dialogTextP);
		messageText = (TextView) rootLayout.findViewById(R.id.dialogText);
		// The message area stays hidden until setMessage makes it visible.
		textScrollView.setVisibility(View.GONE);
		
		
		buttonLabels = new ArrayList<String>();
		buttonCallbacks = new ButtonCallback[2];

		dialog = new Dialog(context, R.style.messagebox_style);
	}
	public MessageBox setCustomView(View v){
		customView = v;
		return this;
	}
	public MessageBox setTitle(String title)
	{
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}
	public MessageBox setLeftButton(String label, ButtonCallback callback)
	{
		buttonLabels.add(0, label);
		// Calling this again replaces the slot 0 callback but adds a second label, so the label
		// count can pass two.
		buttonCallbacks[0] = callback;
		return this;
	}
	public MessageBox setCancelable(boolean b)
	{
		dialog.setCancelable(b);
		return this;
	}
	public MessageBox setItems(CharSequence[] items, ItemCallback callback){
		itemCallback = callback;
		// The list is created here but added to the layout only in show, so every setter must run
		// before show.
		listView = new ListView(context);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setAdapter(new ArrayAdapter<CharSequence>(context, R.layout.textview_item, items));
		listView.setOnItemClickListener(new ItemClickListener(this));
		return this;
	}
	public void show()
	{
		
		if(listView != null){
			// A height of 0 with weight 1 gives the list whatever space is left after the other
			// children.
			rootLayout.addView(listView,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		}
		if(customView != null){
			rootLayout.addView(customView);
		}
		// A single label uses the slot that holds a callback, the left one if neither does. With
		// zero labels, or more than two, no button row is added.
		if(buttonLabels.size() == 1){
			singleButtonLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.message_box_single_btn, null);
			Button singleButton = (Button) singleButtonLayout.findViewById(R.id.dialogBtn);
			singleButton.setText(buttonLabels.get(0)); 
			// Example: setRightButton("OK", cb) alone leaves slot 0 null and slot 1 set, so the
			// button uses index 1; addRightButton("OK") alone leaves both slots null, so it uses
			// slot 0, and a click dismisses the box.
			singleButton.setOnClickListener(new ButtonClickListener(this, buttonCallbacks[0] == null && buttonCallbacks[1] != null ? 1 : 0));
			rootLayout.addView(singleButtonLayout);
		}else if(buttonLabels.size() == 2){
			doubleButtonLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.message_box_double_btn, null);
			Button btnLeft = (Button) doubleButtonLayout.findViewById(R.id.dialogLeftBtn);
			Button btnRight = (Button) doubleButtonLayout.findViewById(R.id.dialogRightBtn);
			btnLeft.setText(buttonLabels.get(0)); 
			btnLeft.setOnClickListener(new ButtonClickListener(this,0));
			btnRight.setText(buttonLabels.get(1)); 
			btnRight.setOnClickListener(new ButtonClickListener(this,1));
			rootLayout.addView(doubleButtonLayout);
		}
		// The content view is set only after all rows are added, so it contains every part
		// configured before show.
		dialog.setContentView(rootLayout);
		dialog.show();
	}
	/**
	 * 显示消息文本区域并设置消息
	 */
	public MessageBox setMessage(String message)
	{
		this.textScrollView.setVisibility(View.VISIBLE);
		messageText.setText(message);
		
		return this;
	}
	public MessageBox setRightButton(String label, ButtonCallback callback)
	{
		buttonLabels.add(label);
		// Calling this again replaces the slot 1 callback but adds another label after the
		// existing ones.
		buttonCallbacks[1] = callback;
		return this;
	}
	public void dismiss()
	{
		dialog.dismiss();
	}
	
	public MessageBox addLeftButton(String label)
	{
		// A null callback makes this button close the box when clicked.
		setLeftButton(label, null);
		return this;
	}
	public MessageBox addRightButton(String label)
	{
		// A null callback makes this button close the box when clicked.
		setRightButton(label, null);
		return this;
	}
}
