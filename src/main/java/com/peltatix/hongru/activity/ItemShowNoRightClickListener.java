/*
 * Routes a tap in the course item list. When the current user has no activation code and the
 * tapped item lies in a locked area, it shows an activation prompt. Otherwise it picks the next
 * screen from the tapped title, the top of CourseNavigator's stack, its current path and the
 * list's pageType. Inner levels reopen ItemShowNoRightActivity with pageType one higher, while
 * leaf levels open the collection list, the media screen or the exam screen.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.query.CourseNavigator;
import com.peltatix.hongru.widgets.ListItem;
import com.peltatix.hongru.widgets.MessageBox;

class ItemShowNoRightClickListener implements AdapterView.OnItemClickListener {

    final ItemShowNoRightActivity activity;

    ItemShowNoRightClickListener(ItemShowNoRightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null user counts as having no code, and the || short-circuit stops get from being
        // called on null. Because && binds tighter than ||, the lock holds in two cases. In the
        // first, the path contains 我的自考公共课 and starts with neither 重点讲义 nor 在线题库, the title does
        // not start with 真题解析班, and the stack holds four entries. In the second, the title starts
        // with 专业课, at any depth.
        if ((AVUser.getCurrentUser() == null || AVUser.getCurrentUser().get("activationCode")
                == null || AVUser.getCurrentUser().getString("activationCode").isEmpty())
                && (CourseNavigator.getInstance().getCurrentPath().contains("我的自考公共课") &&
                !CourseNavigator.getInstance().getCurrentPath().startsWith("重点讲义") &&
                !CourseNavigator.getInstance().getCurrentPath().startsWith("在线题库") &&
                !((ListItem) view).getTitle().startsWith("真题解析班") &&
                CourseNavigator.getInstance().getStack().size() == 4 ||
                ((ListItem) view).getTitle().startsWith("专业课"))) {
            new MessageBox(activity.activity).setTitle("温馨提示").setMessage("需要激活后才能进入")
                    .setLeftButton("去激活", new ActivationDialogConfirmListener(this))
                    .addRightButton("取消").show();
        } else {
            Intent intent = new Intent();
            // The checks run in order and the first match wins, so 我的收藏 opens the collection list
            // whatever the path or pageType.
            if (((ListItem) view).getTitle().equals("我的收藏")) {
                intent.setClass(activity.activity, CollectListActivity.class);
                activity.startActivity(intent);
            } else if (CourseNavigator.getInstance().getStack().peek().equals("我的力量")) {
                intent.setClass(activity.activity, MediaActivity.class);
                intent.putExtra("title", ((ListItem) view).getTitle());
                intent.putExtra("subject", activity.title);
                intent.putExtra("type", "strength");
                activity.startActivity(intent);
            } else if (CourseNavigator.getInstance().getCurrentPath().startsWith("在线题库") &&
                    activity.pageType >= 3) {
                intent.setClass(activity.activity, ExamActivity.class);
                intent.putExtra("title", ((ListItem) view).getTitle());
                intent.putExtra("subject", activity.title);
                activity.startActivity(intent);
            } else if (CourseNavigator.getInstance().getCurrentPath().startsWith("重点讲义")
                    && activity.pageType >= 2) {
                // A PDF launch sends an empty title and puts the tapped title in subject instead.
                intent.setClass(activity.activity, MediaActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("type", "pdf");
                intent.putExtra("subject", ((ListItem) view).getTitle());
                activity.startActivity(intent);
            } else if (activity.pageType > 2) {
                intent.setClass(activity.activity, MediaActivity.class);
                intent.putExtra("title", ((ListItem) view).getTitle());
                intent.putExtra("subject", activity.title);
                intent.putExtra("type", CourseNavigator.getInstance().getCurrentPath()
                        .startsWith("视频教学") ? "video" : "audio");
                activity.startActivity(intent);
            } else {
                // 我的自考 needs a login, so without a current user the tap goes to LoginActivity
                // instead of the next list.
                if (((ListItem) view).getTitle().equals("我的自考")) {
                    if (AVUser.getCurrentUser() == null) {
                        intent.setClass(activity.activity, LoginActivity.class);
                    } else {
                        intent.setClass(activity.activity, ItemShowNoRightActivity.class);
                    }
                } else if (((ListItem) view).getTitle().equals("我的证书")) {
                    intent.setClass(activity.activity, ItemShowOfSelfActivity.class);
                } else {
                    intent.setClass(activity.activity, ItemShowNoRightActivity.class);
                }

                intent.putExtra("title", ((ListItem) view).getTitle());
                // Each level passes pageType + 1 under the key PageType, so a tap at pageType 1
                // opens a list with pageType 2.
                intent.putExtra("PageType", activity.pageType + 1);
                activity.startActivity(intent);
            }
        }

    }
}
