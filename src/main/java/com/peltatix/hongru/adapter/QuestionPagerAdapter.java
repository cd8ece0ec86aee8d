/*
 * Builds one exam question page per ViewPager position, choosing a single-choice, multiple-choice
 * or other layout from the question type prefix. Choice pages list options split on "||||",
 * restore earlier picks from the matching AnswerRecord, and attach listeners that write new picks
 * back; in answer mode a shade is shown and the correct options are disabled. Other pages show the
 * answer text or, when the stored answer is "0", look up an answer image whose file name starts
 * with the title plus the question number. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page.
 */
package com.peltatix.hongru.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVQuery;
import com.peltatix.hongru.R;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.bean.AnswerRecord;
import com.peltatix.hongru.bean.ExamQuestion;
import com.peltatix.hongru.bean.MediaFile;

import java.util.List;

public class QuestionPagerAdapter extends PagerAdapter {
	List<ExamQuestion> questions;
	/**
	 * Index-aligned with questions: the page at position i reads and writes record i.
	 */
	List<AnswerRecord> answerRecords;
	boolean showAnswer = false;
	Activity activity;
	String title;

	public QuestionPagerAdapter(List<ExamQuestion> questions, boolean showAnswer, Activity activity , List<AnswerRecord> answerRecords,String subject,String shijuanleixing) {
		super();
		this.questions = questions;
		this.showAnswer = showAnswer;
		this.activity = activity;
		this.answerRecords = answerRecords;
		// Two subject names are folded into one before building title, which prefixes the image
		// file-name search below.
		if("中国近现代史纲要".equals(subject)||"中国近现代史".equals(subject)){
			subject="中国近代史纲要";
		}
		this.title = subject+shijuanleixing;
		// Line breaks and outer spaces are stripped so the search prefix is one clean line.
		title = title.replaceAll("\n", "").replaceAll("\r", "").trim();
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View question;

		ExamQuestion mQuestion = questions.get(position);
		int questionType = -1;// 0:单选 1:多选 2：其他
		if (mQuestion.getTimuleixing().startsWith("单项选择题")) {
			question = View.inflate(activity, R.layout.view_single_question, null);
			questionType = 0;
		} else if (mQuestion.getTimuleixing().startsWith("多项选择题")) {
			question = View.inflate(activity, R.layout.view_multiple_question, null);
			questionType = 1;
		} else {
			question = View.inflate(activity, R.layout.view_other_question, null);
			questionType = 2;
		}
		// A choice question whose option string has one character or none falls to the else
		// branch, which does nothing for types 0 and 1, leaving only the title.
		if ((questionType == 1 || questionType == 0) && mQuestion.getDaankexuanxiang().length() > 1) {
			String[] answerOption = mQuestion.getDaankexuanxiang().split("\\|\\|\\|\\|");
			String[] result = mQuestion.getZhengquedaan().split("\\|\\|\\|\\|");
			// An empty stored answer splits into one empty string, which is why the checks below
			// test userAnswers[0].length() > 0.
			String[] userAnswers = answerRecords.get(position).getAnswer().split("\\|\\|\\|\\|"); // 用户选择的答案

			RadioGroup group = (RadioGroup) question.findViewById(R.id.group);
			group.setOnCheckedChangeListener(null);
			group.removeAllViews();
			for (int i = 0; i < answerOption.length; i++) {
				CompoundButton itemView = (CompoundButton) View.inflate(activity, questionType == 0 ? R.layout.view_option_radiobtn : R.layout.view_option_checkbox, null);

				itemView.setText(answerOption[i]);
				// Ids are 1-based option numbers, so RadioCheckedListener stores the checked id
				// directly as the answer.
				itemView.setId(i + 1);
				if (questionType == 1 && userAnswers.length > 0 && userAnswers[0].length() > 0) {
					for (int j = 0; j < userAnswers.length; j++) {
						// Stored answers are 1-based: "1||||3" checks the options at index 0 and
						// 2; the listener is attached only afterwards, so restoring doesn't
						// rewrite the record.
						if (Integer.parseInt(userAnswers[j]) - 1 == i) {
							itemView.setChecked(true);
						}
					}
				}

				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				params.topMargin = Utils.dpToPx(activity, 10);
				itemView.setPadding(Utils.dpToPx(activity, 3), 0, 0, 0);
				group.addView(itemView, params);
				if (questionType == 1) {
					itemView.setOnCheckedChangeListener(new CheckBoxCheckedListener(this, position, group));
				}
			}
			if (questionType == 0) {
				// Here the listener is attached before check, so restoring "2" checks child 1, id
				// 2, and fires it, rewriting the record as "2" with HAVE_TO_DO unless in answer
				// mode.
				group.setOnCheckedChangeListener(new RadioCheckedListener(this, position));
				if (userAnswers.length > 0 && userAnswers[0].length() > 0) {
					group.check(group.getChildAt(Integer.parseInt(userAnswers[0]) - 1).getId());
				}
			}
			// Single choice disables only the correct option, once; multiple choice disables each
			// option whose 1-based number is in result, so "1||||3" disables indexes 0 and 2.
			if (showAnswer) {
				for (int i = 0; i < group.getChildCount(); i++) {
					if (questionType == 0) {
						group.getChildAt(Integer.parseInt(result[0]) - 1).setEnabled(false);
						break;
					}
					for (int j = 0; j < result.length; j++) {
						if (Integer.parseInt(result[j]) - 1 == i) {
							group.getChildAt(i).setEnabled(false);
							break;
						}
					}
				}
			}
			question.findViewById(R.id.shade).setVisibility(showAnswer ? View.VISIBLE : View.GONE);
		} else {
			if (questionType == 2) {
				if ("0".equals(mQuestion.getZhengquedaan())) {
					// The query runs in the background and ImageResultCallback fills this page's
					// image view; for title "SubjectA" and question number 12 it matches names
					// starting "SubjectA12".
					AVQuery<MediaFile> mediaQuery = new AVQuery<MediaFile>("_File");
					mediaQuery.whereStartsWith("name", title + questions.get(position).getShijuanneitimubianhao());
					Log.e("------", title + questions.get(position).getShijuanneitimubianhao());
					mediaQuery.findInBackground(new ImageResultCallback(this ,question));
					question.findViewById(R.id.imageResult).setVisibility(View.VISIBLE);
					question.findViewById(R.id.tv_answer).setVisibility(View.GONE);
				} else {
					question.findViewById(R.id.tv_answer).setVisibility(View.VISIBLE);
					question.findViewById(R.id.imageResult).setVisibility(View.GONE);
					((TextView) question.findViewById(R.id.tv_answer)).setText(mQuestion.getZhengquedaan());
				}

				// The answer area appears only in answer mode, whichever of the image or text was
				// filled.
				question.findViewById(R.id.answer_lay).setVisibility(showAnswer ? View.VISIBLE : View.GONE);
			}
		}
		((TextView) question.findViewById(R.id.question_title)).setText(mQuestion.getShijuanneitimubianhao() + ". " + mQuestion.getTimu());

		// The page view itself is returned as the key, matching the identity test in
		// isViewFromObject.
		container.addView(question);

		return question;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setShowAnswer(boolean showAnswer) {
		// Pages already built keep their layout until rebuilt, but their listeners read this field
		// on each event, so they stop recording as soon as it is set.
		this.showAnswer = showAnswer;
	}
}
