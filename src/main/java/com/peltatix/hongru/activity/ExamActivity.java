/*
 * Runs an online exam. It fetches the questions for the chosen subject and paper with an AVQuery,
 * groups them by kind in a right drawer, lets the user page through them and grades them on
 * demand. readExtras reads subject and title, and initViews builds the pager, drawer and bottom
 * bar and then starts the query, whose findInBackground hands the results to ExamQuestionCallback.
 * buildQuestionKinds locates each kind by the question number in shijuanneitimubianhao rather than
 * by list position. showResult scores answerRecords position by position and puts the score, a
 * retry button and a legend at the top of the drawer.
 */
package com.peltatix.hongru.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVQuery;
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

/**考试页面*/
public class ExamActivity extends BaseActivity{
    ViewPager viewPager;
    DrawerLayout drawerLayout;
    String subject,title;
    List<ExamQuestion> questions;
    LinearLayout rightDrawer;
    QuestionPagerAdapter pagerAdapter;
    List<AnswerRecord> answerRecords;
    ProgressDialog progressDialog;
    List<AnswerGridAdapter> gridAdapters = new ArrayList<>();
    /**构建查询命令,查询试题*/
    private void queryQuestions(){
        // Queries the remote class test with prefix matches on kemufenlei and shijuanmingcheng,
        // mapping 中国近现代史纲要 to the shorter stored subject name.
        AVQuery<ExamQuestion> avQuery = new AVQuery<>("test");
        avQuery.whereStartsWith("kemufenlei","中国近现代史纲要".equals(subject)?"中国近现代史":subject);
        avQuery.whereStartsWith("shijuanmingcheng",title);
        // The call returns at once, and the results arrive later through ExamQuestionCallback.
        avQuery.findInBackground(new ExamQuestionCallback(this));
    }
    /**创建试题分类*/
    final void buildQuestionKinds(){
        Collections.sort(questions);
        Set<String> keys = new HashSet<>();
        List<String> kinds = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();
        for (ExamQuestion question:questions){
            if (keys.add(question.getTimuleixing())){
                kinds.add(question.getTimuleixing());
                // Each kind records the parsed question number of its first question after
                // sorting.
                indexes.add(Integer.parseInt(question.getShijuanneitimubianhao()));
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
            // Records run from a kind's first number up to just before the next kind's first
            // number, and the last kind runs up to questions.size(); with first numbers 1 and 11
            // and 20 questions, kind 0 gets records 1 to 10 and kind 1 gets 11 to 20.
            for (int index = indexes.get(i);index<(i+1==indexes.size()?questions.size()+1:indexes.get(i+1));index++){
                answerRecords.add(new AnswerRecord(index));
            }
            // The grid offset is the first number minus one, so number 1 maps to position 0, and
            // the count is the span to the next first number, which is 10 for both kinds in that
            // example.
            gridView.setAdapter(new AnswerGridAdapter(answerRecords,activity,indexes.get(i)-1,(i+1==indexes.size()?questions.size()+1:indexes.get(i+1))-indexes.get(i)));
            ((AnswerGridAdapter)gridView.getAdapter()).setShowAnswer(true);
            gridAdapters.add((AnswerGridAdapter)gridView.getAdapter());
            // The item listener gets the same offset as the grid.
            gridView.setOnItemClickListener(new ExamItemClickListener(this,indexes.get(i)-1));
            rightDrawer.addView(item);
        }
        pagerAdapter.notifyDataSetChanged();
        // Dismisses the dialog shown in initViews.
        progressDialog.dismiss();
    }
    /**判卷并显示得分*/
    final void showResult(){
        //隐藏底部栏的第二、三个按钮
        ((LinearLayout)findViewById(R.id.bottom_bar)).getChildAt(1).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.bottom_bar)).getChildAt(2).setVisibility(View.GONE);
        // Points total for correct answers, built up in the loop below.
        int count = 0;
        for (int i=0;i<questions.size();i++){
            ExamQuestion question = questions.get(i);
            AnswerRecord answer = answerRecords.get(i);
            // A non-empty answer that differs from zhengquedaan is marked DO_ERROR.
            if (answer!=null&&answer.getAnswer().length()>0&&!question.getZhengquedaan().equals(answer.getAnswer())){
                answerRecords.get(i).setDoStatus(AnswerRecord.DO_ERROR);
            }else if (question.getZhengquedaan().equals(answer.getAnswer())) {
                // Points depend on the kind group that holds question i: the first group scores
                // 1, the second and third score 2, and later ones score 0.
                int kind = -1;
                for (AnswerGridAdapter adapter:gridAdapters)
                    if (adapter.getOffset()<=i) kind++;
                if (kind==0){
                    count+=1;
                }else if (kind<3){
                    count+=2;
                }
                // The kind group of a correct answer is switched to setShowAnswer(false) before
                // the redraw below.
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
        // The result block takes drawer positions 0 to 4, above the kind groups.
        rightDrawer.addView(resultText,0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Button again = new Button(activity);
        again.setText("再练习一次");
        again.setBackgroundResource(R.drawable.btn_blue_background);
        again.setTextColor(Color.WHITE);
        again.setTextSize(16);
        again.setOnClickListener(new ExamRestartListener(this));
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
        // Grids and pager are redrawn so the statuses and answer display set above appear.
        for (AnswerGridAdapter adapter:gridAdapters)
            adapter.notifyDataSetChanged();
        pagerAdapter.setShowAnswer(true);
        pagerAdapter.notifyDataSetChanged();
    }
    /**
     * Built when the activity object is constructed, before onCreate, and attached to the pager in
     * initViews.
     */
    ViewPager.OnPageChangeListener pageListener = new ExamPageChangeListener(this);
    public void initViews() {
        //初始化试题列表
        questions = new ArrayList<>();
        answerRecords = new ArrayList<>();
        rightDrawer = (LinearLayout) findViewById(R.id.right_drawer);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        ((TextView)findViewById(R.id.exam_name)).setText(title);

        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("正在初始化试卷...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Touches outside do not cancel the dialog, and a cancel goes to ExamCancelListener.
        progressDialog.setOnCancelListener(new ExamCancelListener(this));
        progressDialog.show();
        // The adapter keeps references to the still-empty questions and answerRecords lists.
        pagerAdapter = new QuestionPagerAdapter(questions,false,activity,answerRecords,subject,title);
        viewPager.setAdapter(pagerAdapter);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new ExamDrawerStateListener(this));
        //创建底部按钮监听
        for (int i=0;i<((LinearLayout)findViewById(R.id.bottom_bar)).getChildCount();i++){
            ((LinearLayout)findViewById(R.id.bottom_bar)).getChildAt(i).setOnClickListener(new ExamNavClickListener(this, i));
        }
        viewPager.setOnPageChangeListener(pageListener);
        findViewById(R.id.close).setOnClickListener(new BigImageHideListener(this));
        // The query starts only after the adapter, drawer and dialog exist, because the paper is
        // built from its results.
        queryQuestions();
        findViewById(R.id.do_collect).setOnClickListener(new ExamCollectListener(this));

    }
    public void readExtras() {
        Bundle extras = getIntent().getExtras();
        subject = extras.getString("subject","标题");
        title = extras.getString("title","试题名称");
        // The subject 中国近现代史纲要 is shown as 中国近代史纲要 in the title bar.
        setTitleBar("中国近现代史纲要".equals(subject)?"中国近代史纲要":subject, new ExamBackListener(this));
        setRightButton("目录", new ExamDrawerToggleListener(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        // readExtras must come before initViews, which uses subject and title.
        readExtras();
        initViews();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back closes the right drawer first, then the big image overlay, and skips
                // super.onKeyUp so the default back handling does not leave the screen.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    return false;
                }else if (findViewById(R.id.bigImageP).getVisibility()==View.VISIBLE){
                    findViewById(R.id.bigImageP).setVisibility(View.GONE);
                    return false;
                }
        }
        return super.onKeyUp(keyCode, event);
    }
}
