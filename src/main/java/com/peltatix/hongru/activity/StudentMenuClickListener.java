/*
 * Click handler for the student-center menu entries, chosen by the type code given at
 * construction. Most codes fill an intent for a target screen, reset the CourseNavigator stack and
 * start that screen. Code 3 instead opens the member-activation dialog, code 11 refuses entry
 * until the user has an activation code, and code 19 logs out.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.R;
import com.peltatix.hongru.query.CourseNavigator;
import com.peltatix.hongru.query.Utils;
import com.peltatix.hongru.widgets.MessageBox;

class StudentMenuClickListener implements View.OnClickListener {
    final StudentCenterActivity activity;
    /**
     * Only the values matched in onClick have an effect. Codes 0, 1 and 5 all lead to the profile
     * screen, so several menu rows can share one target.
     */
    int type = 0;

    StudentMenuClickListener(StudentCenterActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (this.type) {
            case 0:
            case 1:
            case 5:
                intent.setClass(this.activity.activity, UserInfoActivity.class);
                break;
            case 3:
                // Inflated without a parent because MessageBox hosts it. The same view instance
                // goes to ActivationDialogListener2 so that it reads the fields the user typed
                // into.
                View dialogView = LayoutInflater.from(this.activity.activity).inflate(R.layout.lay_member_activation, null);
                new MessageBox(this.activity.activity).setTitle("会员激活").setCustomView(dialogView).setLeftButton("确认", new ActivationDialogListener2(this, dialogView)).addRightButton("取消").show();
                // Returns before the navigator reset and startActivity, because this case opens no
                // screen.
                return;
            case 7:
                intent.setClass(this.activity.activity, ItemShowNoRightActivity.class);
                // The "title" extra is all that tells ItemShowNoRightActivity which section to
                // show; four cases share that screen.
                intent.putExtra("title", "视频教学");
                break;
            case 9:
                intent.setClass(this.activity.activity, ItemShowNoRightActivity.class);
                intent.putExtra("title", "音频教学");
                break;
            case 11:
                // Lectures need a non-empty activation code here too, as on the home screen's tile.
                if (AVUser.getCurrentUser().get("activationCode") == null || AVUser.getCurrentUser().getString("activationCode").isEmpty()) {
                    new MessageBox(this.activity.activity).setTitle("温馨提示").setMessage("需要激活后才能进入").addLeftButton("确认").show();
                    return;
                }
                intent.setClass(this.activity.activity, ItemShowNoRightActivity.class);
                intent.putExtra("title", "重点讲义");
                break;
            case 13:
                intent.setClass(this.activity.activity, ItemShowNoRightActivity.class);
                intent.putExtra("title", "在线题库");
                break;
            case 15:
                intent.setClass(this.activity.activity, DownloadManagerActivity.class);
                break;
            case 17:
                intent.setClass(this.activity.activity, ModifyPwdActivity.class);
                break;
            case 19:
                // Local state is cleared and the screen finished before the cloud session ends;
                // returning here skips the navigator reset and the intent.
                Utils.clearState();
                this.activity.activity.finish();
                AVUser.logOut();
                return;
        }
        // The list screens opened here start from an empty stack, as from the home screen's tiles.
        CourseNavigator.getInstance().reset();
        this.activity.startActivity(intent);
    }
}
