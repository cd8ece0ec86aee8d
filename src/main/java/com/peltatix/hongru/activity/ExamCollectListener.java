/*
 * Saves the question now shown in the exam pager as one row of the local SQLite table exam,
 * copying eight of its fields into columns of the same names, then shows a success toast. The
 * question is found by viewPager.getCurrentItem(), so each pager page number must be a valid index
 * into activity.questions.
 */
package com.peltatix.hongru.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.peltatix.hongru.App;

class ExamCollectListener implements View.OnClickListener {

    final ExamActivity activity;

    ExamCollectListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The database is opened on each click and closed again right after the single insert.
        SQLiteDatabase writableDatabase = App.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Each put looks the question up again by the current page, so all eight values come from
        // one question only while the page stays unchanged during the click.
        values.put("shuoming", activity.questions.get(activity.viewPager.getCurrentItem())
                .getShuoming());
        values.put("daankexuanxiang", activity.questions.get(activity.viewPager.getCurrentItem())
                .getDaankexuanxiang());
        values.put("timu", activity.questions.get(activity.viewPager.getCurrentItem()).getTimu());
        values.put("shijuanneitimubianhao", activity.questions.get(activity.viewPager
                .getCurrentItem()).getShijuanneitimubianhao());
        values.put("zhengquedaan", activity.questions.get(activity.viewPager.getCurrentItem())
                .getZhengquedaan());
        values.put("kemufenlei", activity.questions.get(activity.viewPager.getCurrentItem())
                .getKemufenlei());
        values.put("timuleixing", activity.questions.get(activity.viewPager.getCurrentItem())
                .getTimuleixing());
        values.put("shijuanmingcheng", activity.questions.get(activity.viewPager
                .getCurrentItem()).getShijuanmingcheng());
        // insert reports an error by returning -1 instead of throwing; the toast below runs
        // whatever it returns.
        writableDatabase.insert("exam", null, values);
        writableDatabase.close();
        Toast.makeText(activity.activity, "收藏成功", Toast.LENGTH_SHORT).show();
    }
}
