/*
 * Settings screen that handles cache clearing, the network toggle, the about screen and feedback
 * through one click handler switching on the view id. Clearing the cache first asks for
 * confirmation and leaves the work to SettingsClearCacheListener. The checkbox shows App.onlyWifi
 * inverted and reports changes to SettingsNetworkCheckListener.
 */
package com.peltatix.hongru.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.peltatix.hongru.widgets.MessageBox;
import com.pgyersdk.feedback.PgyFeedback;
import com.pgyersdk.views.PgyerDialog;

import java.io.File;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
    CheckBox networkCheckBox;

    /**
     * Deletes depth first, removing a directory's entries before the directory itself, because
     * File.delete fails on a non-empty directory.
     */
    void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isDirectory())
                    deleteRecursively(f);
                else
                    f.delete();
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    public void initViews() {
        networkCheckBox = (CheckBox) findViewById(R.id.cb_network_check);
        findViewById(R.id.item_clear_cache).setOnClickListener(this);
        findViewById(R.id.item_network_setting).setOnClickListener(this);
        findViewById(R.id.item_about_us).setOnClickListener(this);
        findViewById(R.id.item_feel_back).setOnClickListener(this);
        // Checked means App.onlyWifi is false. The value is set before the listener is attached,
        // so loading the stored value does not fire the listener.
        networkCheckBox.setChecked(!App.onlyWifi);
        networkCheckBox.setOnCheckedChangeListener(new SettingsNetworkCheckListener(this));
    }

    public void initTitleBar() {
        setTitle2("系统设置");
        hideRightButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_clear_cache:
                new MessageBox(activity)
                        .setTitle("温馨提示")
                        .setMessage("是否清除缓存，不含视频、音频、讲义的下载")
                        .addLeftButton("取消")
                        .setRightButton("清除", new SettingsClearCacheListener(this))
                        .show();
                break;
            case R.id.item_network_setting:
                // Toggling the box here fires its change listener, so tapping the row and tapping
                // the box take the same path.
                networkCheckBox.setChecked(!networkCheckBox.isChecked());
                break;
            case R.id.item_about_us:
                Intent aboutIntent = new Intent(activity, AboutActivity.class);
                activity.startActivity(aboutIntent);
                break;
            case R.id.item_feel_back:
                //设置dialog的背景色
                PgyerDialog.setDialogTitleBackgroundColor("#0080fe");
                //设置dialog的标题字体颜色
                PgyerDialog.setDialogTitleTextColor("#ffffff");

                // The colours are set first so that this dialog is drawn with them.
                PgyFeedback.getInstance().showDialog(activity);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        initTitleBar();
        initViews();
    }

}
