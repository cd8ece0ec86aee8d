/*
 * Wraps a Dialog showing a progress layout with a message line. The setters return this for
 * chaining, and dismiss does nothing when the dialog is not showing.
 */
package com.peltatix.hongru.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peltatix.hongru.R;

public class LoadingDialog {
	TextView messageText;
	Context context;
	Dialog dialog;
	View view;
	public LoadingDialog(Context context){
		this.context = context;
		view = LayoutInflater.from(this.context).inflate(R.layout.progress_bar_style, null);
		messageText = (TextView) view.findViewById(R.id.progress_dialog_text);
		dialog = new Dialog(this.context, R.style.messagebox_style);
		dialog.setContentView(view);
		// By default a touch outside does not close the dialog, but the back key can still cancel
		// it until setCancelable(false) is called.
		dialog.setCanceledOnTouchOutside(false);
	}
	public LoadingDialog setMessage(String message){
		messageText.setText(message);
		return this;
	}
	/**
	 * 点击外部自动关闭dialog
	 */
	public LoadingDialog setCancelable(boolean b){
		dialog.setCanceledOnTouchOutside(b);
		// The same flag also controls whether the back key cancels the dialog.
		dialog.setCancelable(b);
		return this;
	}
	public void show(){
		dialog.show();
	}
	public void dismiss(){
		// The isShowing check makes repeated or early dismiss calls harmless.
		if(dialog.isShowing()){
			dialog.dismiss();
		}
	}
}
