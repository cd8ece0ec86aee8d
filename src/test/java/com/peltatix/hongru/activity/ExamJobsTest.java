/*
 * Runs the online exam and favourites screens from the app's start under Robolectric, then checks
 * the rules beneath them: question order and grouping, how taps turn into stored answers, and
 * scoring. Helpers find a question's pager page by its "num. " title prefix, its option buttons,
 * the bottom bar buttons and the per-kind grids in the right drawer. settle and Launch.idle
 * advance the main looper so that drawer slides and background loads finish before anything is
 * asserted. Answers live in ExamActivity.answerRecords by question position, with the options of a
 * multiple answer joined by "||||", and collected questions become rows of the local exam table,
 * which collected counts.
 */
package com.peltatix.hongru.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.peltatix.hongru.App;
import com.peltatix.hongru.Launch;
import com.peltatix.hongru.R;
import com.peltatix.hongru.bean.AnswerRecord;
import com.peltatix.hongru.query.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online exam and favourites, from the app's start, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    /** Taps the list row with this title and follows the screen it starts. */
    static Activity pick(Activity list, String title) throws Exception {
        return Steps.open(Steps.tap(list, title));
    }

    static String text(View view) {
        // Launch.texts gathers the text of the view tree, one "\n"-terminated entry per text, as
        // the expectations below show.
        return Launch.texts(view, new StringBuilder()).toString();
    }

    /** The pager page showing question number num. */
    static View page(Activity a, int num) {
        // Only the pages the pager keeps as children can be found, so the wanted question must be
        // current or next to it; the page is matched by title rather than by child index.
        ViewPager pager = (ViewPager) a.findViewById(R.id.mViewPager);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (text(pager.getChildAt(i).findViewById(R.id.question_title)).startsWith(num + ". "))
                return pager.getChildAt(i);
        throw new AssertionError("no page " + num);
    }

    static CompoundButton option(Activity a, int num, int i) {
        // i is the option's index within the page's group, 0 for the first option.
        return (CompoundButton) ((ViewGroup) page(a, num).findViewById(R.id.group)).getChildAt(i);
    }

    /** Bottom bar: 0 上一题, 1 交卷, 2 答案, 3 下一题. */
    static View bar(Activity a, int i) {
        return ((LinearLayout) a.findViewById(R.id.bottom_bar)).getChildAt(i);
    }

    static void tap(Activity a, int i) throws Exception {
        // Idling after the click lets the page change or reload finish before the caller asserts.
        bar(a, i).performClick();
        Launch.idle();
    }

    static String kind(Activity a) {
        return text(a.findViewById(R.id.question_kind));
    }

    static GridView grid(LinearLayout drawer, int child) {
        return (GridView) drawer.getChildAt(child).findViewById(R.id.kind_content_list);
    }

    static void jump(LinearLayout drawer, int child, int cell, DrawerLayout layout) throws Exception {
        GridView grid = grid(drawer, child);
        // A fresh cell view is built and cell is passed as both position and id; settle then lets
        // the drawer close.
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        settle(layout);
    }

    /** The drawable resource a grid cell shows. */
    static int mark(LinearLayout drawer, int child, int cell) {
        GridView grid = grid(drawer, child);
        // getCreatedFromResId gives the drawable resource the cell's background came from, which
        // tells right, wrong and untouched marks apart.
        return shadowOf(grid.getAdapter().getView(cell, null, grid).getBackground()).getCreatedFromResId();
    }

    /** Runs the drawer's slide frames to their end. */
    static void settle(DrawerLayout drawer) throws Exception {
        // Forty frames of 20 ms give the drawer 800 ms of looper time, and each computeScroll
        // advances the slide.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        Launch.idle();
    }

    static int collected() {
        // Each 收藏 stores one row per question in the local exam table.
        return (int) android.database.DatabaseUtils.queryNumEntries(App.dbHelper.getReadableDatabase(), "exam");
    }

    /** A logged-in user opens 在线题库 from the start. */
    static Activity bank() throws Exception {
        // A user is set before the start because without one the tile starts LoginActivity, as
        // MainActivityTest shows.
        Steps.user(null);
        MainActivity main = (MainActivity) Launch.start();
        main.findViewById(R.id.question_bank).performClick();
        return Steps.next(main);
    }

    /** 我的自考 → 公共课 → 大学语文 → the seed paper. */
    static ExamActivity paper(Activity bank) throws Exception {
        return (ExamActivity) pick(pick(pick(pick(bank, "我的自考"), "公共课"), "大学语文"), "2023年4月真题");
    }

    @Test
    public void onlineExam() throws Exception {
        ExamActivity e = paper(bank());
        assertEquals(6, e.pagerAdapter.getCount());
        assertEquals("1. 《论语》是哪一学派的经典？\n", text(page(e, 1).findViewById(R.id.question_title)));
        // Option index 0 is stored 1-based, so question 1's answer becomes "1".
        option(e, 1, 0).performClick();
        tap(e, 3);
        assertEquals("单项选择题\n", kind(e));
        option(e, 2, 0).performClick();
        tap(e, 3);
        assertEquals("多项选择题\n", kind(e));
        option(e, 3, 0).performClick();
        option(e, 3, 2).performClick();
        // Indexes 0 and 2 become "1" and "3" joined by "||||".
        assertEquals("1", e.answerRecords.get(0).getAnswer());
        assertEquals("1||||3", e.answerRecords.get(2).getAnswer());
        // 上一题 from position 2 goes back to position 1, question 2.
        tap(e, 0);
        assertEquals(1, e.viewPager.getCurrentItem());
        tap(e, 3);
        // 答案: the correct options are disabled and take the disabled colour
        tap(e, 2);
        assertFalse(option(e, 3, 0).isEnabled() || option(e, 3, 2).isEnabled());
        assertTrue(option(e, 3, 1).isEnabled());
        assertEquals(0xFF2E7D32, option(e, 3, 0).getCurrentTextColor());
        tap(e, 3);
        // Moving to the next question turns answer mode off, so the 答案 button is unselected and
        // question 4's options are enabled again.
        assertFalse(bar(e, 2).isSelected());
        assertTrue(option(e, 4, 0).isEnabled());
        tap(e, 3);
        // Position 4 is question 5, a free-text question, so answer mode shows its answer layout
        // instead of marking options.
        tap(e, 2);
        assertEquals("简答题\n", kind(e));
        assertEquals(View.VISIBLE, page(e, 5).findViewById(R.id.answer_lay).getVisibility());
        assertTrue(text(page(e, 5).findViewById(R.id.tv_answer)).startsWith("《史记》是第一部纪传体通史"));
        tap(e, 3);
        tap(e, 2);
        ImageView image = (ImageView) page(e, 6).findViewById(R.id.imageResult);
        // Question 6's answer is an image loaded in the background, so the looper idles up to 100
        // times until a drawable arrives.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++)
            Launch.idle();
        assertNotNull(image.getDrawable());
        image.performClick();
        assertEquals(View.VISIBLE, e.findViewById(R.id.bigImageP).getVisibility());
        e.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, e.findViewById(R.id.bigImageP).getVisibility());
        // 目录: a grid per kind, a tap jumps to its question
        e.findViewById(R.id.rightContent).performClick();
        settle(e.drawerLayout);
        assertTrue(e.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        assertEquals("1.单项选择题\n1\n2\n2.多项选择题\n3\n4\n3.简答题\n5\n4.论述题\n6\n", text(e.rightDrawer));
        // Cell 1 of the second kind's grid is question 4 at position 3, and the jump also closes
        // the drawer.
        jump(e.rightDrawer, 1, 1, e.drawerLayout);
        assertEquals(3, e.viewPager.getCurrentItem());
        assertFalse(e.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        // 交卷: one right single and one right multiple, one wrong single
        tap(e, 1);
        assertTrue(text(e.rightDrawer).startsWith("3分\n再练习一次\n白底黑字为未做题目\n白底蓝字为已做题目\n蓝绿色背景为做错题目\n1.单项选择题"));
        assertEquals(R.drawable.gou, mark(e.rightDrawer, 5, 0));
        assertEquals(R.drawable.grid_border_error, mark(e.rightDrawer, 5, 1));
        assertEquals(R.drawable.gou, mark(e.rightDrawer, 6, 0));
        // Question 4 was never answered, so its cell keeps the normal border.
        assertEquals(R.drawable.grid_border_normal, mark(e.rightDrawer, 6, 1));
        assertEquals(View.GONE, bar(e, 1).getVisibility());
        // 再练习一次 starts over
        e.rightDrawer.getChildAt(1).performClick();
        Launch.idle();
        assertTrue(text(e.rightDrawer).startsWith("1.单项选择题"));
        assertEquals("", e.answerRecords.get(0).getAnswer());
        assertEquals(0, e.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, bar(e, 1).getVisibility());
        // 收藏 keeps the current question in the local exam table
        e.findViewById(R.id.do_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, collected());
    }

    @Test
    public void favourites() throws Exception {
        Activity bank = bank();
        ExamActivity e = paper(bank);
        // Positions 0, 2, 3 and 5 are questions 1, 3, 4 and 6; the list screen then shows them
        // under one subject-paper row.
        for (int i : new int[]{0, 2, 3, 5}) {
            e.viewPager.setCurrentItem(i);
            e.findViewById(R.id.do_collect).performClick();
        }
        CollectListActivity list = (CollectListActivity) pick(bank, "我的收藏");
        assertEquals("大学语文-2023年4月真题\n", text(list.findViewById(R.id.listShow)));
        CollectExamActivity c = (CollectExamActivity) pick(list, "大学语文-2023年4月真题");
        assertEquals(4, c.pagerAdapter.getCount());
        // The drawer lists only the kinds that still hold a question, so 简答题 (question 5) is gone
        // and 论述题 becomes the third kind.
        assertEquals("1.单项选择题\n1\n2.多项选择题\n3\n4\n3.论述题\n6\n", text(c.rightDrawer));
        tap(c, 2);
        assertFalse(option(c, 1, 0).isEnabled());
        c.findViewById(R.id.rightContent).performClick();
        settle(c.drawerLayout);
        assertTrue(c.drawerLayout.isDrawerOpen(Gravity.RIGHT));
        // Child 2 is now the 论述题 grid, whose cell 0 is question 6 at position 3; the page change
        // turns answer mode off.
        jump(c.rightDrawer, 2, 0, c.drawerLayout);
        assertEquals(3, c.viewPager.getCurrentItem());
        assertEquals("论述题\n", kind(c));
        assertFalse(bar(c, 2).isSelected());
        // 取消收藏 removes the current question; the last one leaves a dialog that closes the screen
        c.findViewById(R.id.do_collect).performClick();
        Launch.idle();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // Uncollecting question 6 removes its kind from the drawer and leaves three rows.
        assertEquals("1.单项选择题\n1\n2.多项选择题\n3\n4\n", text(c.rightDrawer));
        assertEquals(3, collected());
        // 交卷 on a paper of two kinds: the right multiple scores 2 and its group is marked
        c.viewPager.setCurrentItem(1);
        option(c, 3, 0).performClick();
        option(c, 3, 2).performClick();
        tap(c, 1);
        assertTrue(text(c.rightDrawer).startsWith("2分\n"));
        assertEquals(R.drawable.gou, mark(c.rightDrawer, 6, 0));
        // Three more uncollects empty the table, and removing the last question brings up the
        // dialog checked below.
        for (int i = 0; i < 3; i++)
            c.findViewById(R.id.do_collect).performClick();
        assertEquals(0, collected());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前试卷没有收藏题目", shadowOf(dialog).getMessage());
        // Confirming finishes the screen; the list screen, shown again, has no paper left.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertTrue(c.isFinishing());
        Steps.returnTo(list);
        assertEquals("", text(list.findViewById(R.id.listShow)));
        // the app's next version opens the same file, whose exam table is there already
        DatabaseHelper next = new DatabaseHelper(list, App.dbHelper.getDatabaseName(), null, App.dbHelper.getReadableDatabase().getVersion() + 1);
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(next.getWritableDatabase(), "exam"));
    }

    /** Adds a paper 模拟卷 of 11 questions, 1–2 single, 3–10 multiple, 11 free, in reverse order, and opens it. */
    static ExamActivity mockPaper() throws Exception {
        // Rows are saved from 11 down to 1, so the order on screen can only come from
        // shijuanneitimubianhao; the kind and the right answer follow from the number.
        for (int n = 11; n > 0; n--) {
            AVObject row = new AVObject("test");
            row.put("kemufenlei", "大学语文");
            row.put("shijuanmingcheng", "模拟卷");
            row.put("shijuanneitimubianhao", "" + n);
            row.put("timuleixing", n < 3 ? "单项选择题" : n < 11 ? "多项选择题" : "简答题");
            row.put("timu", "题" + n);
            row.put("daankexuanxiang", "甲||||乙||||丙");
            row.put("zhengquedaan", n < 3 ? "1" : n < 11 ? "1||||2" : "答");
            row.saveInBackground(new SaveCallback() {
                public void done(AVException e) {
                }
            });
        }
        // ExamActivity is started directly with the same subject and title extras that the list
        // screens pass, and idling afterwards lets the paper's query finish.
        ExamActivity e = Robolectric.buildActivity(ExamActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExamActivity.class).putExtra("subject", "大学语文").putExtra("title", "模拟卷")).setup().get();
        Launch.idle();
        return e;
    }

    @Test
    public void questionsSortByNumberAndGroupByKind() throws Exception {
        ExamActivity e = mockPaper();
        assertEquals("1.单项选择题\n1\n2\n2.多项选择题\n3\n4\n5\n6\n7\n8\n9\n10\n3.简答题\n11\n", text(e.rightDrawer));
        // getOffset is the position of a kind's first question: two singles put the multiples at
        // 2, and eight multiples put 简答题 at 2 + 8 = 10.
        assertEquals(2, e.gridAdapters.get(1).getOffset());
        assertEquals(10, e.gridAdapters.get(2).getOffset());
        // Cell 7 of the multiple grid is 2 + 7 = position 9, question 10.
        jump(e.rightDrawer, 1, 7, e.drawerLayout);
        assertNotNull(page(e, 10));
        assertEquals(9, e.viewPager.getCurrentItem());
        jump(e.rightDrawer, 2, 0, e.drawerLayout);
        assertEquals("简答题\n", kind(e));
    }

    @Test
    public void answersFollowTheCheckedOptions() throws Exception {
        ExamActivity e = mockPaper();
        option(e, 1, 1).performClick();
        // On a single-choice question the later tap replaces the earlier one, so only option 0
        // remains, stored as "1".
        option(e, 1, 0).performClick();
        assertEquals("1", e.answerRecords.get(0).getAnswer());
        e.viewPager.setCurrentItem(2);
        option(e, 3, 2).performClick();
        // For a multiple the tap order doesn't matter; the answer is stored in ascending order as
        // "1||||3".
        option(e, 3, 0).performClick();
        assertEquals("1||||3", e.answerRecords.get(2).getAnswer());
        // pages are rebuilt from the records
        e.pagerAdapter.notifyDataSetChanged();
        assertTrue(option(e, 3, 0).isChecked() && option(e, 3, 2).isChecked() && !option(e, 3, 1).isChecked());
        e.viewPager.setCurrentItem(0);
        assertTrue(option(e, 1, 0).isChecked());
        e.viewPager.setCurrentItem(2);
        // Unchecking both options empties the answer and resets the status to NOT_TO_DO.
        option(e, 3, 0).performClick();
        option(e, 3, 2).performClick();
        assertEquals("", e.answerRecords.get(2).getAnswer());
        assertEquals(AnswerRecord.NOT_TO_DO, e.answerRecords.get(2).getDoStatus());
        // in answer mode a tap is no answer
        tap(e, 2);
        // In answer mode tapping the still-enabled option 1 records nothing.
        option(e, 3, 1).performClick();
        assertEquals("", e.answerRecords.get(2).getAnswer());
    }

    @Test
    public void scoreAndMarksFollowTheKind() throws Exception {
        ExamActivity e = mockPaper();
        // Entries go to positions 0–9 in order, and position 10, the 简答题, stays unanswered.
        String[] answers = {"1", "2", "1||||2", "", "", "", "", "", "", "1||||2"};
        for (int i = 0; i < answers.length; i++)
        {
            e.answerRecords.get(i).setAnswer(answers[i]);
            e.answerRecords.get(i).setDoStatus(answers[i].isEmpty() ? AnswerRecord.NOT_TO_DO : AnswerRecord.HAVE_TO_DO);
        }
        // Position 0 scores 1 and position 1 scores 0, while positions 2 and 9 score 2 each, so
        // the total is 1 + 2 + 2 = 5.
        tap(e, 1);
        // three kinds: 1 for the single, 2 for each multiple
        assertTrue(text(e.rightDrawer).startsWith("5分\n"));
        assertEquals(R.drawable.gou, mark(e.rightDrawer, 5, 0));
        assertEquals(R.drawable.grid_border_error, mark(e.rightDrawer, 5, 1));
        // Children 5, 6 and 7 are the three kinds' grids after the headers; empty multiples and
        // the free question keep the normal border, while question 10 (cell 7) is marked right.
        assertEquals(R.drawable.grid_border_normal, mark(e.rightDrawer, 6, 1));
        assertEquals(R.drawable.gou, mark(e.rightDrawer, 6, 7));
        assertEquals(R.drawable.grid_border_normal, mark(e.rightDrawer, 7, 0));
    }
}
