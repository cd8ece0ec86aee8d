/*
 * Common base for the app's screens. On creation it records itself in the shared ActivityManager
 * registry, which onDestroy undoes, turns on translucent system bars from KitKat up, and registers
 * PgyCrashManager and PgyUpdateManager. Every resume checks connectivity and, when offline, shows
 * a blocking notice. It also provides title-bar helpers and adds slide animations to every
 * startActivity and finish call made through it.
 */
package com.peltatix.hongru.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatix.hongru.R;
import com.peltatix.hongru.query.ActivityManager;
import com.peltatix.hongru.widgets.MessageBox;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.update.PgyUpdateManager;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate and stays null before that. The small listener classes use it as the
     * Context for dialogs and intents.
     */
    Activity activity;

    public void setupViews() {
    }

    public void initData() {
    }

    void setTitleBar(String title, View.OnClickListener listener) {
        ((TextView) findViewById(android.R.id.title)).setText(title);
        ((TextView) findViewById(android.R.id.title)).setSelected(true);
        // A null listener falls back to FinishClickListener, so by default the back control closes
        // the screen; setTitle2 relies on this fallback.
        findViewById(R.id.reback).setOnClickListener(listener != null ? listener : new FinishClickListener(this));
    }

    void setTitle2(String title){
        setTitleBar(title, null);
    }

    void setRightButton(String text, View.OnClickListener listener) {
        ((TextView) ((RelativeLayout) findViewById(R.id.rightContent)).getChildAt(0)).setText(text);
        findViewById(R.id.rightContent).setOnClickListener(listener);
    }

    @Override
    public void finish() {
        super.finish();
        // Must come right after super.finish() so that the finish animations replace the default
        // exit transition.
        overridePendingTransition(R.anim.finish_in, R.anim.finish_out);
    }

    void hideBackButton(){
        findViewById(R.id.reback).setVisibility(View.INVISIBLE);
    }

    void hideRightButton(){
        findViewById(R.id.rightContent).setVisibility(View.INVISIBLE);
    }
    /**
     * 判断网络是否可用
     *
     * @return true可用，false不可用
     */
    public boolean isNetworkAvailable() {
        // Starts as false, so a missing service, no active network or any exception all count as
        // offline.
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netinfo = cm.getActiveNetworkInfo();
            if (netinfo != null) {
                result = netinfo.isAvailable();
            }
        } catch (Exception e) {
            System.out.println("Common:networkIsAvaiable---->" + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        ActivityManager.getInstance().addActivity(this);
        // The translucent bar flags exist from API 19 (KITKAT) on, so older devices keep opaque
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        PgyCrashManager.register(this);
        PgyUpdateManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The download-manager screen is exempt, so opening it from the offline notice does not
        // bring the notice back. Both checks compare getLocalClassName, which is the class name
        // relative to the app package.
        if (!isNetworkAvailable() && !getLocalClassName().equals("activity.DownloadManagerActivity")) {
            // On the main screen the notice offers exit or the download center; elsewhere its only
            // button is bound to ActivityFinishDialogListener. Both notices are non-cancelable, so
            // the user has to press a button.
            if (getLocalClassName().equals("activity.MainActivity")) {
                new MessageBox(activity).setTitle("温馨提示").setMessage("无法连接到网络").setLeftButton("退出", new ActivityFinishSheetListener(BaseActivity.this)).setRightButton("下载中心", new DownloadManagerOpenListener(BaseActivity.this)).setCancelable(false).show();
            } else {
                new MessageBox(activity).setTitle("温馨提示").setMessage("无法连接到网络").setLeftButton("确认", new ActivityFinishDialogListener(BaseActivity.this)).setCancelable(false).show();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every screen opened through this override gets the start animations, because
        // overridePendingTransition has to follow startActivity directly.
        overridePendingTransition(R.anim.start_in, R.anim.start_out);
    }
}
