/*
 * Routes a tap in the certificate item list of ItemShowOfSelfActivity. A user with no activation
 * code is stopped with an activation prompt inside locked parts of three certificate paths.
 * Otherwise the first entry of CourseNavigator's stack picks the kind of screen, and its depth
 * decides whether the tap opens a leaf (video, audio, exam or PDF) or another
 * ItemShowOfSelfActivity level. Every check reads the navigator at tap time, so its stack and
 * depth must describe the list being tapped.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.query.CourseNavigator;
import com.peltatix.hongru.widgets.ListItem;
import com.peltatix.hongru.widgets.MessageBox;

class ItemShowOfSelfClickListener implements AdapterView.OnItemClickListener {
    final ItemShowOfSelfActivity activity;

    ItemShowOfSelfClickListener(ItemShowOfSelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The three paths lock differently. 会计从业资格证 and 教师从业资格证 lock only at stack size 4, and not
        // for titles starting with 应试技巧班 or 真题解析班. 英语四级 locks at any depth unless the title starts
        // with 阅读理解冲刺班. Paths starting with 重点讲义 stay open in all three.
        if ((AVUser.getCurrentUser() == null || AVUser.getCurrentUser().get("activationCode")
                == null || AVUser.getCurrentUser().getString("activationCode").isEmpty()) && (
                (CourseNavigator.getInstance().getCurrentPath().contains("会计从业资格证") &&
                        !CourseNavigator.getInstance().getCurrentPath().startsWith("重点讲义") &&
                        !((ListItem) view).getTitle().startsWith("应试技巧班") &&
                        CourseNavigator.getInstance().getStack().size() == 4
                        ||
                        CourseNavigator.getInstance().getCurrentPath().contains("教师从业资格证") &&
                                !CourseNavigator.getInstance().getCurrentPath().startsWith("重点讲义") &&
                                !((ListItem) view).getTitle().startsWith("真题解析班") &&
                                CourseNavigator.getInstance().getStack().size() == 4
                        ||
                        CourseNavigator.getInstance().getCurrentPath().contains("英语四级") &&
                                !CourseNavigator.getInstance().getCurrentPath().startsWith("重点讲义") &&
                                !((ListItem) view).getTitle().startsWith("阅读理解冲刺班")
                ))
                ) {
            new MessageBox(activity.activity).setTitle("温馨提示").setMessage("需要激活后才能进入")
                    .setLeftButton("去激活", new ActivationDialogListener(this))
                    .addRightButton("取消").show();
        } else {
            // A tap counts as a leaf at depth 4, or at depth 3 when stack entry 2 is 英语四级. For
            // example, 视频教学 at depth 3 under another certificate fails this test and opens the
            // next level. The video, audio and exam branches share this test.
            if ((CourseNavigator.getInstance().getStack().firstElement().equals("视频教学") &&
                    (CourseNavigator.getInstance().getDepth() == 3 && CourseNavigator.getInstance
                            ().getStack().get(2).equals("英语四级") || CourseNavigator
                            .getInstance().getDepth() == 4))) {
                Intent intent = new Intent(activity.activity, MediaActivity.class);
                intent.putExtra("title", ((ListItem) view).getTitle());
                intent.putExtra("type", "video");
                intent.putExtra("subject", activity.title);
                activity.startActivity(intent);
            } else if ((CourseNavigator.getInstance().getStack().firstElement().equals("音频教学") &&
                    (CourseNavigator.getInstance().getDepth() == 3 && CourseNavigator.getInstance
                            ().getStack().get(2).equals("英语四级") || CourseNavigator
                            .getInstance().getDepth() == 4))) {
                // Same depth rule as video, but for paths whose first entry is 音频教学.
                Intent intent = new Intent(activity.activity, MediaActivity.class);
                intent.putExtra("title", ((ListItem) view).getTitle());
                intent.putExtra("type", "audio");
                intent.putExtra("subject", activity.title);
                activity.startActivity(intent);
            } else if ((CourseNavigator.getInstance().getStack().firstElement().equals("在线题库") &&
                    (CourseNavigator.getInstance().getDepth() == 3 && CourseNavigator.getInstance
                            ().getStack().get(2).equals("英语四级") || CourseNavigator
                            .getInstance().getDepth() == 4))) {
                // The exam screen gets the tapped title and the list's title as subject, with no
                // type extra.
                Intent intent = new Intent(activity.activity, ExamActivity.class);
                intent.putExtra("title", ((ListItem) view).getTitle());
                intent.putExtra("subject", activity.title);
                activity.startActivity(intent);
            } else if (activity.title.equals("我的证书") &&
                    ((ListItem) view).getTitle().equals("英语四级") &&
                    CourseNavigator.getInstance().getStack().firstElement().equals("重点讲义")) {
                Intent intent = new Intent(activity.activity, MediaActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("type", "pdf");
                intent.putExtra("subject", ((ListItem) view).getTitle());
                activity.startActivity(intent);
            } else if (CourseNavigator.getInstance().getStack().firstElement().equals("重点讲义") &&
                    CourseNavigator.getInstance().getDepth() > 2) {
                Intent intent = new Intent(activity.activity, MediaActivity.class);
                intent.putExtra("title", ((ListItem) view).getTitle());
                intent.putExtra("type", "pdf");
                intent.putExtra("subject", activity.title);
                activity.startActivity(intent);
            } else {
                // Everything else opens the next certificate level with pageType one higher, for
                // example 2 to 3.
                Intent intent = new Intent(activity.activity, ItemShowOfSelfActivity.class);
                intent.putExtra("title", ((ListItem) view).getTitle());
                intent.putExtra("PageType", activity.pageType + 1);
                activity.startActivity(intent);
            }
        }
    }
}
