package com.peltatix.hongru.adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.peltatix.hongru.bean.AnswerRecord;

class CheckBoxCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final QuestionPagerAdapter adapter;
	int index;
	ViewGroup group;

	CheckBoxCheckedListener(QuestionPagerAdapter adapter, int position, ViewGroup group) {
		this.adapter = adapter;
		this.index = position;
		this.group = group;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignored in answer mode. Otherwise the whole answer is rebuilt from all boxes, so first
		// and third checked gives "1||||3", and none checked gives "" with NOT_TO_DO.
		if (!adapter.showAnswer) {
			String answer = "";
			for (int j = 0; j < group.getChildCount(); j++) {
				if (((CheckBox) group.getChildAt(j)).isChecked()) {
					answer += (answer.length() > 0 ? "||||" : "") + (j + 1);
				}
			}
			adapter.answerRecords.get(index).setDoStatus(answer.length() > 0 ? AnswerRecord.HAVE_TO_DO : AnswerRecord.NOT_TO_DO);
			adapter.answerRecords.get(index).setAnswer(answer);
		}
	}
}
