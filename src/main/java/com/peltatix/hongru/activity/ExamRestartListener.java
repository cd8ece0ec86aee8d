package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.peltatix.hongru.R;

class ExamRestartListener implements View.OnClickListener {

    final ExamActivity activity;

    ExamRestartListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Rebuilds the kinds, shows bottom-bar children 1 and 2 again, calls closeDrawer(RIGHT), then
        // returns the pager to the first question.
        activity.buildQuestionKinds();
        ((LinearLayout) activity.findViewById(R.id.bottom_bar)).getChildAt(1).setVisibility
                (View.VISIBLE);
        ((LinearLayout) activity.findViewById(R.id.bottom_bar)).getChildAt(2).setVisibility
                (View.VISIBLE);
        activity.drawerLayout.closeDrawer(Gravity.RIGHT);
        activity.viewPager.setCurrentItem(0);
    }
}
