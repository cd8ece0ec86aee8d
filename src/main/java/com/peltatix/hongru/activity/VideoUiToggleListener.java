/*
 * Click handler that steps the VideoActivity rootView through three system UI visibility values.
 * It reads the current value each time instead of keeping its own state.
 */
package com.peltatix.hongru.activity;

import android.view.View;

class VideoUiToggleListener implements View.OnClickListener{

    final VideoActivity activity;

    VideoUiToggleListener(VideoActivity activity){
        this.activity = activity;
    }

    // 在隐藏导航栏、正常显示、低调模式三种状态之间循环切换
    @Override
    public void onClick(View v)
    {
        int opt = activity.rootView.getSystemUiVisibility();
        // Values are compared for exact equality. A value that mixes flags, such as
        // HIDE_NAVIGATION plus LOW_PROFILE, matches no branch and is left unchanged.
        if (opt == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        {
            activity.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        else if (opt == View.SYSTEM_UI_FLAG_VISIBLE)
        {
            activity.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        else if (opt == View.SYSTEM_UI_FLAG_LOW_PROFILE)
        {
            activity.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
