/*
 * Home screen with a grid of feature buttons, a banner pager and an unread-message badge. onClick
 * routes each button to its screen, sends logged-out users to LoginActivity for most features, and
 * allows 重点讲义 only with a non-empty activationCode. When the network is available, onResume
 * relabels the title bar's right button with the user's name or the login text. It then calls
 * loadRemoteData, which starts four background queries. The unread count compares server message
 * ids with the ids stored in the local message table, the same table InfoCenterActivity reads.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.peltatix.hongru.adapter.ImagePagerAdapter;
import com.peltatix.hongru.query.CourseNavigator;
import com.peltatix.hongru.widgets.MessageBox;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the Banner query and shown through the ImagePagerAdapter built in setupViews;
     * onCreate creates it before setupViews, so the adapter never receives null.
     */
    List<String> bannerUrls;

    ViewPager bannerPager;
    CirclePageIndicator pageIndicator;

    /**
     * Whole days from now to date, truncated toward zero. Example: 36 hours ahead gives 1, and 36
     * hours past gives -1, not -2.
     */
    long daysUntil(Date date) {
        Date now = new Date();
        return (date.getTime() - now.getTime()) / DateUtils.DAY_IN_MILLIS;
    }

    private void loadRemoteData() {
        // No user, or a user whose activationCode is missing or empty, gets only type "public"
        // messages, while an activated user's query has no filter; InfoCenterActivity applies the
        // same rule.
        AVQuery<AVObject> query = new AVQuery<>("Message");
        if(AVUser.getCurrentUser()==null){
            query.whereEqualTo("type", "public");
        } else if(AVUser.getCurrentUser().get("activationCode")==null || ((String)AVUser.getCurrentUser().get("activationCode")).isEmpty()){
            query.whereEqualTo("type", "public");
        }
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // On a failed query the badge is left as it was.
                if(e==null) {
                    int unreadCount = 0;
                    String tag;
                    SQLiteDatabase db;
                    // The stored ids are read again on each result, so messages opened in
                    // InfoCenterActivity since the last load are no longer counted.
                    ArrayList<String> messageTags = new ArrayList<>();
                    db = App.dbHelper.getReadableDatabase();
                    Cursor cursor = db.rawQuery("select messagetag from message", new String[]{});
                    while (cursor.moveToNext()) {
                        messageTags.add(cursor.getString(0));
                    }
                    cursor.close();
                    db.close();
                    // Each server message whose object id is absent from the stored ids counts as
                    // unread. Example: five messages with three of their ids stored gives 2, so
                    // the badge shows "2". A stored id that appears twice changes nothing, since
                    // contains only tests presence.
                    for (AVObject item : list) {
                        tag = item.getObjectId();
                        if (!messageTags.contains(tag)) {
                            unreadCount++;
                        }
                    }
                    // A count of 0 hides the badge instead of showing "0".
                    if (unreadCount > 0) {
                        ((TextView) findViewById(R.id.tv_messag_count)).setText(unreadCount + "");
                        findViewById(R.id.tv_messag_count).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_messag_count).setVisibility(View.GONE);
                    }
                }
            }
        });
        AVQuery<AVObject> bannerQuery = new AVQuery<>("Banner");
        bannerQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if(e==null) {
                    // The list is cleared only on success, so a failed query keeps the previous
                    // banners, and rows without a url are skipped.
                    bannerUrls.clear();
                    for (AVObject item : list) {
                        String url = item.getString("url");
                        if (url != null) bannerUrls.add(url);
                    }
                    // Notifying the pager's adapter after the list changes makes it redraw with
                    // the new urls.
                    bannerPager.getAdapter().notifyDataSetChanged();
                }
            }
        });
        // The TestInfo and AppConfig results go to their own callbacks, each built with this
        // activity.
        AVQuery<AVObject> testInfoQuery = new AVQuery<>("TestInfo");
        testInfoQuery.findInBackground(new TestInfoCallback(this));
        AVQuery<AVObject> configQuery = new AVQuery<>("AppConfig");
        configQuery.findInBackground(new ConfigCallback(this));
    }

    private void showConsultDialog() {
        // The dialog shows App.contactPhone as its message. Its left button hands dialing to
        // CallPhoneDialogListener, and its right button has no listener.
        new MessageBox(activity).setTitle("咨询").setMessage(App.contactPhone).setLeftButton("拨号", new CallPhoneDialogListener(this)).setRightButton("取消", null).show();
    }

    @Override
    public void setupViews() {
        findViewById(R.id.video_teaching).setOnClickListener(this);
        findViewById(R.id.video_lectures).setOnClickListener(this);
        findViewById(R.id.information_center).setOnClickListener(this);
        findViewById(R.id.consult).setOnClickListener(this);
        findViewById(R.id.audio_teaching).setOnClickListener(this);
        findViewById(R.id.question_bank).setOnClickListener(this);
        findViewById(R.id.students_center).setOnClickListener(this);
        findViewById(R.id.system_setting).setOnClickListener(this);
        bannerPager = (ViewPager) findViewById(R.id.viewpager);
        bannerPager.setAdapter(new ImagePagerAdapter(bannerUrls));
        pageIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        pageIndicator.setStrokeColor(0xff0080ff);
        pageIndicator.setFillColor(0xff0080ff);
        pageIndicator.setViewPager(bannerPager);
    }

    @Override
    public void initData() {
        setTitle2("示例学堂");
        // This label and listener are replaced in onResume whenever the network is available.
        setRightButton("登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
        hideBackButton();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each case either sets the target class or shows a dialog and returns without starting
        // anything.
        switch (v.getId()) {
            case R.id.video_teaching:
                if (AVUser.getCurrentUser() == null) {
                    intent.setClass(activity, LoginActivity.class);
                } else {
                    intent.setClass(activity, ItemShowNoRightActivity.class);
                    intent.putExtra("title","视频教学");
                }
                break;
            case R.id.video_lectures:
                if(AVUser.getCurrentUser()==null) {
                    intent.setClass(activity, LoginActivity.class);
                } else if(AVUser.getCurrentUser().get("activationCode")!=null && !AVUser.getCurrentUser().getString("activationCode").isEmpty()){
                    intent.setClass(activity, ItemShowNoRightActivity.class);
                    intent.putExtra("title", "重点讲义");
                } else {
                    new MessageBox(activity).setTitle("温馨提示").setMessage("需要激活后才能进入")
                            .setLeftButton("去激活", new StudentCenterDialogListener(this)).addRightButton("取消").show();
                    return;
                }
                break;
            // The information center and system settings open without a login check.
            case R.id.information_center:
                intent.setClass(activity,InfoCenterActivity.class);
                break;
            case R.id.consult:
                showConsultDialog();
                return;
            case R.id.audio_teaching:
                if (AVUser.getCurrentUser() == null) {
                    intent.setClass(activity, LoginActivity.class);
                } else {
                    intent.setClass(activity, ItemShowNoRightActivity.class);
                    intent.putExtra("title","音频教学");
                }
                break;
            case R.id.question_bank:
                if (AVUser.getCurrentUser() == null) {
                    intent.setClass(activity, LoginActivity.class);
                } else {
                    intent.setClass(activity, ItemShowNoRightActivity.class);
                    intent.putExtra("title","在线题库");
                }
                break;
            case R.id.students_center:
                if (AVUser.getCurrentUser() == null) {
                    intent.setClass(activity, LoginActivity.class);
                } else {
                    intent.setClass(activity,StudentCenterActivity.class);
                }
                break;
            case R.id.system_setting:
                intent.setClass(activity,SystemSettingActivity.class);
                break;
        }
        // Every case that reaches here resets the navigator before its screen starts, while the
        // consult and unactivated-lectures branches return before this.
        CourseNavigator.getInstance().reset();
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // bannerUrls must exist before setupViews hands it to the pager adapter, so it is created
        // ahead of initData and setupViews.
        App.loadOnlyWifi(activity);
        bannerUrls = new ArrayList<>();
        initData();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a network, neither the right button nor the remote data is refreshed, so the
        // label from initData or an earlier resume stays.
        if(isNetworkAvailable()) {
            AVUser user = AVUser.getCurrentUser();
            if (user != null) {
                ((TextView) ((RelativeLayout) findViewById(R.id.rightContent)).getChildAt(0)).setText(user.getString("name"));
                findViewById(R.id.rightContent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, StudentCenterActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                ((TextView) ((RelativeLayout) findViewById(R.id.rightContent)).getChildAt(0)).setText("登录");
                findViewById(R.id.rightContent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
            }
            // Running here rather than in onCreate repeats all four queries each time the screen
            // comes back to the front.
            loadRemoteData();
        }
    }
}
