/*
 * Removes the question on the current pager page from the collection. It deletes the matching exam
 * row, drops the item from activity.questions, refreshes the pager, reloads through loadQuestions
 * and shows a toast. If no questions remain, a non-cancelable alert appears whose button finishes
 * the activity through FinishDialogOkListener.
 */
package com.peltatix.hongru.activity;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.peltatix.hongru.App;

class RemoveCollectClickListener implements View.OnClickListener{

    final CollectExamActivity activity;

    RemoveCollectClickListener(CollectExamActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Rows are matched on all eight question fields, so every row that has the same values in
        // all of them is deleted, not just one.
        SQLiteDatabase db = App.dbHelper.getWritableDatabase();
        // 从收藏表中删除当前题目
        db.delete("exam",
                "shuoming=? and daankexuanxiang=? and timu=? and shijuanneitimubianhao=? and zhengquedaan=? and kemufenlei=? and timuleixing=? and shijuanmingcheng=?",
                new String[]{activity.questions.get(activity.viewPager.getCurrentItem()).getShuoming(),
                        activity.questions.get(activity.viewPager.getCurrentItem()).getDaankexuanxiang(),
                        activity.questions.get(activity.viewPager.getCurrentItem()).getTimu(),
                        activity.questions.get(activity.viewPager.getCurrentItem()).getShijuanneitimubianhao(),
                        activity.questions.get(activity.viewPager.getCurrentItem()).getZhengquedaan(),
                        activity.questions.get(activity.viewPager.getCurrentItem()).getKemufenlei(),
                        activity.questions.get(activity.viewPager.getCurrentItem()).getTimuleixing(),
                        activity.questions.get(activity.viewPager.getCurrentItem())
                                .getShijuanmingcheng()});
        // Removal uses the same current index as the delete above. It comes before
        // notifyDataSetChanged so that the pager sees the shorter list.
        activity.questions.remove(activity.viewPager.getCurrentItem());
        activity.pagerAdapter.notifyDataSetChanged();

        db.close();
        // The emptiness check below runs after loadQuestions, so it sees the list as that call
        // leaves it.
        activity.loadQuestions();
        Toast.makeText(activity.activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
        if (activity.questions.isEmpty())
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity.activity);
            // Not cancelable, so the back key cannot dismiss it; the 确认 button is the only way out
            // and it finishes the activity.
            alert.setCancelable(false);
            alert.setTitle("温馨提示");
            alert.setMessage("当前试卷没有收藏题目");
            alert.setPositiveButton("确认", new FinishDialogOkListener(this));
            alert.show();
        }
    }

}
