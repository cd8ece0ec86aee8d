/*
 * Handles one of four bottom-bar buttons of the exam screen, chosen by the action code fixed when
 * it is built: previous question, submit, toggle answer analysis, or next question.
 */
package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;

class ExamNavClickListener implements View.OnClickListener {

    final ExamActivity activity;
    int action = 0;

    // action 说明：0 代表上一题，1 代表提交，2 代表答案解析，3 代表下一题

    ExamNavClickListener(ExamActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Codes outside 0 to 3 match no case, and the click then does nothing.
        switch (action) {
            case 0:
                // ViewPager clamps the requested item into its page range, so going back from page
                // 0 stays on page 0.
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
                break;
            case 1:
                // Submit calls showResult first and then opens the right drawer, even if that
                // drawer is already open.
                activity.showResult();
                activity.drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case 2:

                // The view's selected state is the mode flag. The adapter's show-answer flag is
                // set to match before notifyDataSetChanged runs.
                if (v.isSelected()) {
                    v.setSelected(false);
                    activity.pagerAdapter.setShowAnswer(false);
                    activity.pagerAdapter.notifyDataSetChanged();
                } else {
                    v.setSelected(true);
                    activity.pagerAdapter.setShowAnswer(true);
                    activity.pagerAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // The same clamping applies here: moving on from the last page keeps the last
                // page.
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                break;
        }

    }
}
