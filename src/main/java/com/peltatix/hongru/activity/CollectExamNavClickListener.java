/*
 * Handles the navigation buttons of the collected-exam screen, one listener per button, with its
 * action fixed when it is built. Paging moves the activity's viewPager by one page. The answer
 * toggle keeps its state in the clicked view and pushes it into pagerAdapter. The result action
 * calls showResult first and then opens the drawer at Gravity.RIGHT.
 */
package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;

class CollectExamNavClickListener implements View.OnClickListener{

    final CollectExamActivity activity;
    /**
     * 0 previous page, 1 result, 2 toggle, 3 next page; any other value makes the click do
     * nothing.
     */
    int action = 0;

    /**
     * index becomes action, so the same class serves every button.
     */
    CollectExamNavClickListener(CollectExamActivity activity, int index){
        this.activity = activity;
        this.action = index;
    }

    @Override
    public void onClick(View v)
    {
        switch (action)
        {
            case 0:
                // No range check; on the first page this passes -1.
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
                break;
            case 1:
                activity.showResult();
                activity.drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case 2:
                // The view's selected state holds the toggle, and pagerAdapter.setShowAnswer follows
                // it before notifyDataSetChanged.
                if (v.isSelected())
                {
                    // Selected means answers are shown; the first click on a view that starts
                    // unselected turns them on.
                    v.setSelected(false);
                    activity.pagerAdapter.setShowAnswer(false);
                    activity.pagerAdapter.notifyDataSetChanged();
                }
                else
                {
                    v.setSelected(true);
                    activity.pagerAdapter.setShowAnswer(true);
                    activity.pagerAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // No range check; on the last page this passes one past the end.
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                break;
        }
    }

}
