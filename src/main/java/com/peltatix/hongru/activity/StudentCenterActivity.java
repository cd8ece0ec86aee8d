/*
 * Student centre screen: shows the current user's name and avatar and wires each menu row to
 * StudentMenuClickListener by its position. It also offers activation-code steps that query and
 * update the cloud store in the background, each handing its result to its own callback class,
 * which receives the activity. The course navigator's stack is copied when the activity is built
 * and written back in onDestroy.
 */
package com.peltatix.hongru.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.peltatix.hongru.R;
import com.peltatix.hongru.bean.ActivationCode;
import com.peltatix.hongru.query.CourseNavigator;
import com.peltatix.hongru.widgets.LoadingDialog;
import com.loopj.android.image.CircleImageView;

import java.util.ArrayList;

public class StudentCenterActivity extends BaseActivity {
    CircleImageView headImage;
    LoadingDialog loadingDialog;
    // The levels of the list screens below this one. The menu's screens start from an empty
    // stack, so the levels are put back when this screen closes.
    final ArrayList<String> navigatorLevels = new ArrayList<>(CourseNavigator.getInstance().getStack());

    void verifyActivationCode(final String cardid, String password) {
        loadingDialog.show();
        // Matches on both card id and password, so a correct id with a wrong password finds
        // nothing. The loading dialog shown above must exist first, which initTitleBar ensures.
        AVQuery<ActivationCode> query = new AVQuery<>("ActivationCode");
        query.whereEqualTo("cardid", cardid);
        query.whereEqualTo("password", password);
        query.findInBackground(new CardActivationFindCallback(this, cardid));
    }

    final void checkActivationCodeUsed(final String cardId) {
        // Finds the users whose activationCode already equals this card id; CardUsedFindCallback
        // receives that list.
        AVQuery<AVUser> query = new AVQuery<>("_User");
        query.whereEqualTo("activationCode", cardId);
        query.findInBackground(new CardUsedFindCallback(this, cardId));
    }

    final void saveActivationCode(String cardId) {
        final AVUser user = AVUser.getCurrentUser();
        final String oldCardId = (String) user.get("activationCode");
        user.put("activationCode", cardId);
        // Clearing majorWill reopens the target-major choice in UserInfoActivity.chooseMajor,
        // which refuses while majorWill is non-empty.
        user.put("majorWill", "");
        user.saveInBackground(new CardActivationSaveCallback(this, cardId));
    }

    final void deleteActivationCode(String activationCode) {
        AVQuery<AVObject> query = new AVQuery<>("ActivationCode");
        query.whereEqualTo("cardid", activationCode);
        // Deletes every ActivationCode row with this card id, not just one.
        query.deleteAllInBackground(new CardDeleteCallback(this));
    }

    public void initViews() {
        headImage = (CircleImageView) findViewById(R.id.headImage);
        LinearLayout layout = (LinearLayout) findViewById(R.id.content);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The index i is the row's position in the layout, so reordering the layout's children
            // changes which action each row triggers.
            layout.getChildAt(i).setOnClickListener(new StudentMenuClickListener(this, i));
        }
    }

    public void initTitleBar() {
        setTitle2("学员中心");
        hideRightButton();
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("请稍候...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_center);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        CourseNavigator.getInstance().reset();
        for (String level : navigatorLevels)
            CourseNavigator.getInstance().push(level);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_username)).setText(AVUser.getCurrentUser().getString("name"));
        AVUser currentUser = AVUser.getCurrentUser();
        // Runs on every resume, so edits made on other screens show on return. A String value, a
        // missing value or an empty array all fall back to the default icon.
        if ((currentUser.get("headImage") instanceof String) || currentUser.getBytes("headImage") == null || currentUser.getBytes("headImage").length == 0)
            headImage.setImageResource(R.mipmap.ic_sign);
        else {
            byte[] data = currentUser.getBytes("headImage");
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            headImage.setImageBitmap(bitmap);
        }
    }

}
