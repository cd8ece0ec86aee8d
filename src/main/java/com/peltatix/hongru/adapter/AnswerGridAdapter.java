/*
 * Shows a window of answer records as a grid of question numbers, starting at offset and spanning
 * count cells, styled by each record's status. Position p maps to records[offset + p], so item ids
 * are question numbers rather than positions. setShowAnswer only changes styling on the next
 * getView and does not notify the grid by itself.
 */
package com.peltatix.hongru.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltatix.hongru.R;
import com.peltatix.hongru.bean.AnswerRecord;

import java.util.List;

public class AnswerGridAdapter extends BaseAdapter {
	List<AnswerRecord> records;
	Context context;
	/**
	 * offset + count must not exceed records.size() or getView throws; offset 20 with count 10
	 * shows records 20 to 29.
	 */
	int offset, count;
	boolean showAnswer = false;

	public AnswerGridAdapter(List<AnswerRecord> records, Context context, int offset, int count) {
		super();
		this.records = records;
		this.context = context;
		this.offset = offset;
		this.count = count;
	}

	public int getOffset() {
		return offset;
	}

	public void setShowAnswer(boolean showAnswer) {
		this.showAnswer = showAnswer;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return records.get(offset + position);
	}

	@Override
	public long getItemId(int position) {
		return records.get(offset + position).getQuestionNum();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled cells are fully restyled below, so they don't keep the previous record's
			// colors or background.
			convertView = View.inflate(context, R.layout.item_of_question_num, null);
		}
		TextView numView = (TextView) convertView.findViewById(android.R.id.text1);
		numView.setText(records.get(offset + position).getQuestionNum() + "");
		// NOT_TO_DO shows black, any other status blue. DO_ERROR gets the error border, and the
		// check mark appears only for answered items outside answer mode.
		numView.setTextColor(records.get(offset + position).getDoStatus() == AnswerRecord.NOT_TO_DO ? Color.BLACK : 0xFF0080FF);
		numView.setBackgroundResource(records.get(offset + position).getDoStatus() == AnswerRecord.DO_ERROR ? R.drawable.grid_border_error: (records.get(offset + position).getDoStatus() == AnswerRecord.NOT_TO_DO || showAnswer ) ? R.drawable.grid_border_normal :  R.drawable.gou);
		return convertView;
	}

}
