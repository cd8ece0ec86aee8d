/*
 * Records a single-choice pick for one question: outside answer mode it marks the record answered
 * and stores the checked option id, which is the 1-based option number.
 */
package com.peltatix.hongru.adapter;

import android.widget.RadioGroup;

import com.peltatix.hongru.bean.AnswerRecord;

class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final QuestionPagerAdapter adapter;
	int index;

	RadioCheckedListener(QuestionPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.index = position;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (!adapter.showAnswer) {
			adapter.answerRecords.get(index).setDoStatus(AnswerRecord.HAVE_TO_DO);
			adapter.answerRecords.get(index).setAnswer(checkedId + "");
		}
	}
}
