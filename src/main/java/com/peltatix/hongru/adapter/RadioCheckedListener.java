package com.peltatix.hongru.adapter;

import android.widget.RadioGroup;

import com.peltatix.hongru.bean.AnswerRecord;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final QuestionPagerAdapter outer;
	int index;

	RadioCheckedListener(QuestionPagerAdapter outer, int position) {
		this.outer = outer;
		this.index = position;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ignored in answer mode. checkedId equals the 1-based option number, so it is stored as
		// the answer.
		if (!outer.showAnswer) {
			outer.answerRecords.get(index).setDoStatus(AnswerRecord.HAVE_TO_DO);
			outer.answerRecords.get(index).setAnswer(checkedId + "");
		}
	}
}
