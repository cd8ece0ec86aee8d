package com.peltatix.hongru.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatix.hongru.R;

/**
 * Keeps the question-kind label and the analysis mode in step with the selected page.
 */
class ExamPageChangeListener implements ViewPager.OnPageChangeListener {

    final ExamActivity activity;

    ExamPageChangeListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * position indexes activity.questions directly, so the pager must never have more pages than
     * the list has questions.
     */
    @Override
    public void onPageSelected(int position) {
        ((TextView) activity.findViewById(R.id.question_kind)).setText(activity.questions.get(position)
                .getTimuleixing());
        // leave the answer-analysis mode when another question is shown
        if (((LinearLayout) activity.findViewById(R.id.bottom_bar)).getChildAt(2).isSelected()) {
            ((LinearLayout) activity.findViewById(R.id.bottom_bar)).getChildAt(2).setSelected
                    (false);
            // Child 2's selected state is the only flag for analysis mode. The adapter is reset
            // along with it so the two never disagree.
            activity.pagerAdapter.setShowAnswer(false);
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
