/*
 * Presents the questions of one saved paper from the local exam table as swipeable pages, with a
 * right drawer that groups question cells by kind and later shows the score. readExtras takes
 * subject and title from the intent. initViews then builds the pager, drawer and bottom bar and
 * calls loadQuestions, which reads the rows and hands off to buildQuestionKinds. The questions and
 * answerRecords lists are shared by reference with QuestionPagerAdapter and the AnswerGridAdapter
 * instances, so they are refilled in place rather than replaced. showResult grades answerRecords
 * against the questions position by position and adds the score, a retry button and a legend to
 * the drawer.
 */
package com.peltatix.hongru.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatix.hongru.App;
import com.peltatix.hongru.R;
import com.peltatix.hongru.adapter.AnswerGridAdapter;
import com.peltatix.hongru.adapter.QuestionPagerAdapter;
import com.peltatix.hongru.bean.AnswerRecord;
import com.peltatix.hongru.bean.ExamQuestion;
import com.peltatix.hongru.query.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectExamActivity extends BaseActivity{
    ViewPager viewPager;
    DrawerLayout drawerLayout;
    String subject,title;
    /**
     * Filled in place by loadQuestions; its order after sorting is the page order and must line up
     * with answerRecords.
     */
    List<ExamQuestion> questions;
    LinearLayout rightDrawer;
    QuestionPagerAdapter pagerAdapter;
    /**
     * One record per question, appended kind by kind in buildQuestionKinds, so position i holds
     * the answer to questions.get(i).
     */
    List<AnswerRecord> answerRecords;
    ProgressDialog progressDialog;
    /**
     * One grid adapter per kind, in drawer order; showResult counts their offsets to find which
     * kind a question belongs to.
     */
    List<AnswerGridAdapter> gridAdapters = new ArrayList<>();
    /**加载试题*/
    final void loadQuestions() {
        SQLiteDatabase db = App.dbHelper.getReadableDatabase();
        // The subject 中国近现代史纲要 is queried under the stored name 中国近现代史, and rows come back ordered
        // by shijuanneitimubianhao; the read runs on the calling thread.
        Cursor cursor = db.query("exam", new String[]{"shuoming","daankexuanxiang","timu","shijuanneitimubianhao","zhengquedaan","kemufenlei","timuleixing","shijuanmingcheng"}, "kemufenlei=? and shijuanmingcheng=?", new String[]{"中国近现代史纲要".equals(subject)?"中国近现代史":subject,title},null,null,"shijuanneitimubianhao");
        // Cleared rather than reassigned because the pager adapter holds this same list object.
        questions.clear();
        while (cursor.moveToNext()){
            ExamQuestion question = new ExamQuestion();
            question.setShuoming(cursor.getString(0));
            question.setDaankexuanxiang(cursor.getString(1));
            question.setTimu(cursor.getString(2));
            question.setShijuanneitimubianhao(cursor.getString(3));
            question.setZhengquedaan(cursor.getString(4));
            question.setKemufenlei(cursor.getString(5));
            question.setTimuleixing(cursor.getString(6));
            question.setShijuanmingcheng(cursor.getString(7));
            Log.e("------",question.toString());
            questions.add(question);
        }
        cursor.close();
        // buildQuestionKinds also dismisses the progress dialog that initViews opened.
        buildQuestionKinds();
    }
    /**创建试题分类*/
    final void buildQuestionKinds(){
        Collections.sort(questions);
        Set<String> keys = new HashSet<>();
        List<String> kinds = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();//每个分类最后一题的下标
        for (int i=0;i<questions.size();i++){
            ExamQuestion question = questions.get(i);
            // keys.add returns false for a kind seen before, and the last entry of indexes then
            // moves to i, so each entry ends as the last position of its kind, provided the sort
            // leaves each kind in one run.
            if (keys.add(question.getTimuleixing())){
                kinds.add(question.getTimuleixing());
                indexes.add(i);
            }else {
                indexes.set(indexes.size()-1,i);
            }
        }
        //清空试题
        rightDrawer.removeAllViews();
        answerRecords.clear();
        gridAdapters.clear();
        pagerAdapter.setShowAnswer(false);
        //添加分类
        for (int i=0;i<kinds.size();i++){
            View item = View.inflate(activity, R.layout.item_of_question_kind,null);
            TextView textView = (TextView) item.findViewById(R.id.kindName);
            textView.setText((i+1)+"."+kinds.get(i));
            GridView gridView = (GridView) item.findViewById(R.id.kind_content_list);
            // Start is one past the previous kind's last position; with kinds ending at 9 and 19,
            // kind 1 covers positions 10 to 19.
            for (int index = i==0?0:indexes.get(i-1)+1;index<indexes.get(i)+1;index++){
                // The record holds the question number parsed from shijuanneitimubianhao, and
                // parseInt throws NumberFormatException if that text is not an integer.
                answerRecords.add(new AnswerRecord(Integer.parseInt(questions.get(index).getShijuanneitimubianhao())));
            }
            // Offset is the kind's first position and count is its size: for ends 9 and 19, kind 0
            // gets offset 0 and count 10, and kind 1 gets offset 10 and count 19-9=10.
            gridView.setAdapter(new AnswerGridAdapter(answerRecords,activity,i==0?0:indexes.get(i-1)+1,i==0?indexes.get(i)+1:indexes.get(i)-indexes.get(i-1)));
            ((AnswerGridAdapter)gridView.getAdapter()).setShowAnswer(true);
            gridAdapters.add((AnswerGridAdapter)gridView.getAdapter());
            // The item listener is given this kind's offset along with the activity.
            gridView.setOnItemClickListener(new PageJumpItemClickListener(this,gridAdapters.get(i).getOffset()));
            rightDrawer.addView(item);
        }
        // The pager is refreshed only now that questions is filled, and then the loading dialog
        // closes.
        pagerAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }
    /**判卷并显示得分*/
    final void showResult(){
        //隐藏底部栏的第二、三个按钮
        ((LinearLayout)findViewById(R.id.bottom_bar)).getChildAt(1).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.bottom_bar)).getChildAt(2).setVisibility(View.GONE);
        // Sum of points for correct answers, built up in the loop below.
        int count = 0;
        for (int i=0;i<questions.size();i++){
            ExamQuestion question = questions.get(i);
            AnswerRecord answer = answerRecords.get(i);
            // A non-empty answer that differs from zhengquedaan is marked DO_ERROR.
            if (answer!=null&&answer.getAnswer().length()>0&&!question.getZhengquedaan().equals(answer.getAnswer())){
                answerRecords.get(i).setDoStatus(AnswerRecord.DO_ERROR);
            }else if (question.getZhengquedaan().equals(answer.getAnswer())) {
                // Points depend on the kind group that holds question i: the first group scores
                // 1, the second and third score 2, and later ones score 0. With offsets
                // 0,10,20,30, questions 5, 15, 25 and 35 score 1, 2, 2 and 0.
                int kind = -1;
                for (AnswerGridAdapter adapter:gridAdapters)
                    if (adapter.getOffset()<=i) kind++;
                if (kind==0){
                    count+=1;
                }else if (kind<3){
                    count+=2;
                }
                // The kind group of a correctly answered question is switched to
                // setShowAnswer(false) before the grids are redrawn at the end.
                gridAdapters.get(kind).setShowAnswer(false);
            }
        }
        TextView resultText = new TextView(activity);
        resultText.setText(count+"分");
        resultText.setTextSize(28);
        resultText.setTextColor(Color.RED);
        resultText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        resultText.setPadding(0,20,0,20);
        resultText.setGravity(Gravity.CENTER);
        // The score, the retry button and three legend lines are inserted at positions 0 to 4,
        // above the kind groups already in the drawer.
        rightDrawer.addView(resultText,0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Button again = new Button(activity);
        again.setText("再练习一次");
        again.setBackgroundResource(R.drawable.btn_blue_background);
        again.setTextColor(Color.WHITE);
        again.setTextSize(16);
        again.setOnClickListener(new ResetBottomBarClickListener(this));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dpToPx(activity,40));
        params.gravity = Gravity.CENTER;
        params.topMargin = Utils.dpToPx(activity,10);
        rightDrawer.addView(again,1,params);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        params.leftMargin = Utils.dpToPx(activity,20);
        params.topMargin = Utils.dpToPx(activity,15);
        TextView hint = new TextView(activity);
        hint.setText("白底黑字为未做题目");
        hint.setTextColor(Color.BLACK);
        rightDrawer.addView(hint,2,params);
        params.topMargin = Utils.dpToPx(activity,5);
        hint = new TextView(activity);
        hint.setText("白底蓝字为已做题目");
        hint.setTextColor(0xff0080ff);
        rightDrawer.addView(hint,3,params);
        hint = new TextView(activity);
        hint.setText("蓝绿色背景为做错题目");
        hint.setTextColor(0xff0080ff);
        hint.setBackgroundResource(R.drawable.grid_border_error);
        rightDrawer.addView(hint,4,params);
        // Grids and pager are redrawn so the error statuses and answer display set above become
        // visible.
        for (AnswerGridAdapter adapter:gridAdapters)
            adapter.notifyDataSetChanged();
        pagerAdapter.setShowAnswer(true);
        pagerAdapter.notifyDataSetChanged();
    }
    /**试题滚动监听*/
    ViewPager.OnPageChangeListener pageListener = new QuestionPageChangeListener(this);
    /**初始化界面*/
    public void initViews() {
        //初始化试题列表
        questions = new ArrayList<>();
        answerRecords = new ArrayList<>();
        rightDrawer = (LinearLayout) findViewById(R.id.right_drawer);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        ((TextView)findViewById(R.id.exam_name)).setText(title);

        // The dialog stays up until buildQuestionKinds dismisses it; touches outside do not cancel
        // it, and a cancel goes to FinishOnCancelListener.
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("正在初始化试卷...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new FinishOnCancelListener(this));
        progressDialog.show();
        // The adapter keeps references to questions and answerRecords, which are still empty here
        // and are filled later by loadQuestions.
        pagerAdapter = new QuestionPagerAdapter(questions,false,activity,answerRecords,subject,title);
        viewPager.setAdapter(pagerAdapter);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new AdapterRefreshPageListener(this));
        // Each bottom-bar child gets a listener carrying its own index; child 1 is hidden from the
        // start, and showResult later hides children 1 and 2.
        for (int i=0;i<((LinearLayout)findViewById(R.id.bottom_bar)).getChildCount();i++){
            ((LinearLayout)findViewById(R.id.bottom_bar)).getChildAt(i).setOnClickListener(new CollectExamNavClickListener(this, i));
            if (i==1){
                ((LinearLayout)findViewById(R.id.bottom_bar)).getChildAt(i).setVisibility(View.GONE);
            }
        }
        viewPager.setOnPageChangeListener(pageListener);
        findViewById(R.id.close).setOnClickListener(new HideBigImageClickListener(this));
        // Must run after rightDrawer, pagerAdapter and progressDialog exist, because
        // buildQuestionKinds uses all three.
        loadQuestions();
        findViewById(R.id.do_collect).setOnClickListener(new RemoveCollectClickListener(this));

    }
    /**初始化参数*/
    public void readExtras() {
        Bundle extras = getIntent().getExtras();
        // getString falls back to the given default when the key is absent.
        subject = extras.getString("subject","标题");
        title = extras.getString("title","试题名称");
        // The title bar shows 中国近代史纲要 for that subject, while loadQuestions uses its own mapping
        // for the query.
        setTitleBar("中国近现代史纲要".equals(subject)?"中国近代史纲要":subject, new DrawerBackClickListener(this));
        setRightButton("目录", new DrawerToggleClickListener(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        // readExtras runs first because initViews and loadQuestions read subject and title.
        readExtras();
        initViews();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back closes the right drawer first, then the big image overlay; in both cases
                // super.onKeyUp is skipped, so the default back handling does not leave the
                // screen.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    return false;
                }else if (findViewById(R.id.bigImageP).getVisibility()==View.VISIBLE){
                    findViewById(R.id.bigImageP).setVisibility(View.GONE);
                    return false;
                }
        }
        // Other keys, and back with nothing open, get the default handling.
        return super.onKeyUp(keyCode, event);
    }
}
