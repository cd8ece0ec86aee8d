/*
 * Keeps the exam screen in step with the ViewPager. Each newly selected page writes its question's
 * type into question_kind and, if needed, switches the answer display back off. The scroll
 * callbacks do nothing.
 */
package com.peltatix.hongru.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatix.hongru.R;

class QuestionPageChangeListener implements ViewPager.OnPageChangeListener{

    final CollectExamActivity activity;

    QuestionPageChangeListener(CollectExamActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position)
    {
        TextView tv = (TextView) activity.findViewById(R.id.question_kind);
        // position indexes activity.questions directly, so the pager's pages must follow the list
        // order.
        tv.setText(activity.questions.get(position).getTimuleixing());
        // Changing page clears the selected state of bottom bar child 2 and sets pagerAdapter.setShowAnswer
        // back to false, undoing action 2 of CollectExamNavClickListener.
        if (((LinearLayout) activity.findViewById(R.id.bottom_bar)).getChildAt(2).isSelected())
        {
            ((LinearLayout) activity.findViewById(R.id.bottom_bar)).getChildAt(2).setSelected(false);
            // The flag is reset only when child 2 was selected, so ordinary page turns skip the
            // adapter refresh.
            activity.pagerAdapter.setShowAnswer(false);
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * These empty bodies only satisfy OnPageChangeListener; only page selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

}
