package com.peltatix.hongru.activity;

import android.support.v4.view.do_;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatix.hongru.R;

class QuestionPageChangeListener implements do_{

    final CollectExamActivity activity;

    QuestionPageChangeListener(CollectExamActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(int position)
    {
        TextView tv = (TextView) activity.findViewById(R.id.question_kind);
        // position indexes questions directly, so the list and the pager must stay the same
        // length.
        tv.setText(activity.questions.get(position).getTimuleixing());
        // Changing page clears the selected state of bottom bar child 2 and sets pagerAdapter.a
        // back to false, undoing action 2 of ExamNavClickListener2.
        if (((LinearLayout) activity.findViewById(R.id.bottom_bar)).getChildAt(2).isSelected())
        {
            ((LinearLayout) activity.findViewById(R.id.bottom_bar)).getChildAt(2).setSelected(false);
            activity.pagerAdapter.a(false);
            activity.pagerAdapter.c();
        }
    }

    @Override
    public void a(int position, float offset, int offsetPixels)
    {
    }

    @Override
    public void b(int state)
    {

    }

}
