/*
 * Fixed-height list row that inflates a layout with one title TextView. setTitle rewrites the
 * shown text based on the CourseNavigator path and stack. It may add a highlighted suffix and mark
 * the text selected, then styles the text through TextStyler.
 */
package com.peltatix.hongru.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatix.hongru.R;
import com.peltatix.hongru.query.CourseNavigator;
import com.peltatix.hongru.query.TextStyler;

public class ListItem extends LinearLayout {

	private View itemView;
	TextView titleView;
	public ListItem(Context context) {
		super(context);
		itemView = inflate(context,R.layout.item_layout_of_list,null);
		titleView = (TextView) itemView.findViewById(R.id.textview);
		// Each row is 48dp tall and as wide as its parent.
		this.addView(itemView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpToPx(48,context)));
	}
	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel; for example 10dp at density 1.33
	 * is 13.3, plus 0.5 is 13.8, which gives 13.
	 */
	public int dpToPx(float dp,Context context){
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp*scale+0.5f);
	}
	String title;
	public ListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemView = inflate(context,R.layout.item_layout_of_list,null);
		titleView = (TextView) itemView.findViewById(R.id.textview);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListItem);
		// Index 0 is the first attribute in the ListItem styleable; the result is null when the
		// XML does not set it.
		title = ta.getString(0);
		titleView.setText(title);
		this.addView(itemView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpToPx(48, context)));
		ta.recycle();
	}
	public String getTitle(){
		return title;
	}
	public void setTitle(String title){
		// When the navigator stack's top equals this label, the title keeps only the text between
		// its first underscore and the next dot, so "a_b.c" becomes "b". Such a title must contain
		// an underscore, or indexing [1] throws.
		if (CourseNavigator.getInstance().getStack().peek().equals("我的力量"))
		{
			Log.e("------", title);
			title=title.split("\\_")[1].split("\\.")[0];
		}

		// The stored title is saved before the rename and suffix below, so getTitle returns the
		// name without the display changes.
		this.title = title;
        if("中国近现代史纲要".equals(title)){
            title="中国近代史纲要";
        }
		// && binds tighter than ||, so each line is its own condition; the last one checks the
		// stored title, not the renamed local one.
		if(CourseNavigator.getInstance().getCurrentPath().contains("我的自考公共课") && !CourseNavigator.getInstance().getCurrentPath().startsWith("重点讲义") && "真题解析班".equals(title)
				|| CourseNavigator.getInstance().getCurrentPath().contains("会计从业资格证") && !CourseNavigator.getInstance().getCurrentPath().startsWith("重点讲义") && "应试技巧班".equals(title)
				|| CourseNavigator.getInstance().getCurrentPath().contains("教师从业资格证") && !CourseNavigator.getInstance().getCurrentPath().startsWith("重点讲义") && "真题解析班".equals(title)
			    || this.title.equals("阅读理解冲刺班")){
			// The braces match the delimiters passed to TextStyler's brackets below, which sets
			// the suffix apart from the rest of the title.
			title += "{（免费）}";
			titleView.setSelected(true);
		}
        // The host is matched by the simple class name of the context, so a renamed activity class
        // would not match.
        if(getContext().getClass().getSimpleName().equals("CollectListActivity")){
            titleView.setSelected(true);
        }
		titleView.setText(TextStyler.from(title)
				.brackets("{}")
				.highlightColor(0xffe6454a)
				.normalColor(0xff666666)
				.build());
	}
}
