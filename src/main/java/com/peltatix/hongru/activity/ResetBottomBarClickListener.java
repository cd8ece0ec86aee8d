/*
 * Resets the exam screen. It rebuilds the question kinds, shows bottom bar children 1 and 2 again,
 * closes the right drawer and returns the pager to the first page.
 */
package com.peltatix.hongru.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.peltatix.hongru.R;

class ResetBottomBarClickListener implements View.OnClickListener{

    final CollectExamActivity activity;

    ResetBottomBarClickListener(CollectExamActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.buildQuestionKinds();
        ((LinearLayout) activity.findViewById(R.id.bottom_bar)).getChildAt(1).setVisibility(View.VISIBLE);
        ((LinearLayout) activity.findViewById(R.id.bottom_bar)).getChildAt(2).setVisibility(View.VISIBLE);
        activity.drawerLayout.closeDrawer(Gravity.RIGHT);
        activity.viewPager.setCurrentItem(0);

    }

}
