/*
 * Walks the home tiles down through the course list screens under Robolectric and checks, at each
 * level, the shown rows, which paid classes are gated and which screen each leaf row starts. Every
 * test begins with start(null) and then uses the shared Steps helpers. walk and open move down a
 * level, tap picks a row by its title, and list joins the shown titles with "|". gated reports
 * whether a row is blocked, dest describes the screen it started, and back pops screens.
 * CourseNavigator keeps the stack of titles walked, which the tests read after going back, and the
 * last test calls TextStyler directly through styled.
 */
package com.peltatix.hongru.activity;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.*;

import com.avos.avoscloud.*;
import com.peltatix.hongru.R;
import com.peltatix.hongru.query.CourseNavigator;
import com.peltatix.hongru.query.TextStyler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.peltatix.hongru.activity.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Course lists from the home tiles, CourseNavigator's levels, the activation gates, the free mark. */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {

    @Test
    public void videoTileLeadsThroughTheLevelsToTheFreeClass() throws Exception {
        start(null);
        Activity root = walk(R.id.video_teaching);
        assertEquals("我的自考|我的证书|我的力量|", list(root));
        Activity self = open(tap(root, "我的自考"));
        assertEquals("公共课|专业课|", list(self));
        Activity pub = open(tap(self, "公共课"));
        assertEquals("大学语文|中国近代史纲要|马克思主义基本原理概论|", list(pub));
        Activity course = open(tap(pub, "大学语文"));
        assertEquals("精讲班|冲刺班|真题解析班（免费）|", list(course));
        // The third row (index 2) is the free class; its text is a Spanned so the free mark can
        // carry its own colour span.
        Spanned free = (Spanned) find(((ListView) course.findViewById(R.id.listShow)).getChildAt(2), TextView.class).getText();
        // Offset 6 falls inside "（免费）": "真题解析班" takes offsets 0–4 and the opening bracket takes 5,
        // so the span read here is the highlight one rather than the normal one.
        assertEquals(0xffe6454a, free.getSpans(6, 6, ForegroundColorSpan.class)[0].getForegroundColor());
        // With no code set, the paid 精讲班 row is gated while the free row tapped next opens
        // straight away.
        assertTrue(gated(course, "精讲班"));
        // tap matches the bare title without the "（免费）" suffix, and MediaActivity receives that
        // bare title.
        assertEquals("MediaActivity{subject=大学语文, title=真题解析班, type=video}", dest(tap(course, "真题解析班")));
        back(1);
        // One step back pops 大学语文, so the stack ends at 公共课.
        assertEquals("[视频教学, 我的自考, 公共课]", CourseNavigator.getInstance().getStack().toString());
        back(1);
        // Deleting every publicMajor row on the cloud store makes the next 公共课 screen load an
        // empty list; the assertion below checks the outcome, so the callback needs no body.
        new AVQuery<>("publicMajor").deleteAllInBackground(new DeleteCallback() {
            public void done(AVException e) {
            }
        });
        assertEquals("", list(open(tap(self, "公共课")))); // the cloud has no public major
    }

    @Test
    public void selfStudyLevelsAndNoRightGate() throws Exception {
        start(null);
        Activity self = walk(R.id.video_teaching, "我的自考");
        assertTrue(gated(self, "专业课"));
        // An empty code still counts as not activated, so the gate holds.
        user("");
        assertTrue(gated(self, "专业课"));
        Activity course = open(tap(open(tap(self, "公共课")), "大学语文"));
        assertTrue(gated(course, "冲刺班"));
        // A non-empty code lifts the gate on the screen already open, without reopening it.
        user("CARD-1");
        assertEquals("MediaActivity{subject=大学语文, title=冲刺班, type=video}", dest(tap(course, "冲刺班")));
        // back(2) leaves the class and course screens and returns to 我的自考.
        back(2);
        assertEquals("", list(open(tap(self, "专业课")))); // activated, no major chosen yet
        back(1);
        // The extra pair sets majorWill, which selects the 专业课 list; with a code but no majorWill
        // that list was empty, as shown above.
        user("CARD-2", "majorWill", "汉语言文学");
        Activity major = open(tap(self, "专业课"));
        assertEquals("现代汉语|古代汉语|文学概论|", list(major));
        assertEquals("精讲班|冲刺班|", list(open(tap(major, "古代汉语"))));
        back(4);
        user(null);
        // In the question bank the third tile is 我的收藏, and leaf rows are paper titles that start
        // ExamActivity.
        Activity bank = walk(R.id.question_bank);
        assertEquals("我的自考|我的证书|我的收藏|", list(bank));
        assertEquals("CollectListActivity{}", dest(tap(bank, "我的收藏")));
        Activity papers = open(tap(open(tap(open(tap(bank, "我的自考")), "公共课")), "大学语文"));
        assertEquals("ExamActivity{subject=大学语文, title=2023年4月真题}", dest(tap(papers, "2023年4月真题")));
    }

    @Test
    public void certificateLevelsAndOfSelfGate() throws Exception {
        start(null);
        Activity certs = walk(R.id.video_teaching, "我的证书");
        assertEquals("英语四级|会计从业资格证|教师从业资格证|", list(certs));
        Activity cet = open(tap(certs, "英语四级"));
        // 英语四级 has no course level, so the certificate row leads straight to its classes.
        assertEquals("听力精讲班|听力冲刺班|深度阅读精品班|阅读理解冲刺班（免费）|翻译冲刺班|写作精品班|写作冲刺班|作文大全精华班|语法词法精讲班|", list(cet));
        assertTrue(gated(cet, "听力精讲班"));
        assertEquals("MediaActivity{subject=英语四级, title=阅读理解冲刺班, type=video}", dest(tap(cet, "阅读理解冲刺班")));
        back(1);
        Activity acc = open(tap(certs, "会计从业资格证"));
        assertEquals("财经法规与职业道德|初级会计电算化|会计基础|", list(acc));
        Activity basis = open(tap(acc, "会计基础"));
        assertEquals("精讲班|冲刺班|模考试题班|习题解析班|应试技巧班（免费）|", list(basis));
        assertTrue(gated(basis, "精讲班"));
        // Only the class marked （免费） opens without activation.
        assertFalse(gated(basis, "应试技巧班"));
        back(2);
        // 教师从业资格证 has a level (小学级别) between the certificate and its classes.
        Activity teach = open(tap(open(tap(certs, "教师从业资格证")), "小学级别"));
        assertEquals("精讲班|强化点题班|真题解析班（免费）|", list(teach));
        assertTrue(gated(teach, "强化点题班"));
        assertFalse(gated(teach, "真题解析班"));
        user("");
        assertTrue(gated(teach, "精讲班"));
        user("CARD-1");
        assertFalse(gated(teach, "精讲班"));
        back(4);
        // In the question bank a certificate class row starts ExamActivity with the class name as
        // the paper title.
        assertEquals("ExamActivity{subject=英语四级, title=听力冲刺班}", dest(tap(walk(R.id.question_bank, "我的证书", "英语四级"), "听力冲刺班")));
        back(3);
        Activity lectures = walk(R.id.video_lectures, "我的证书");
        // Under the video_lectures tile a certificate with no course level starts MediaActivity in
        // pdf mode with an empty title, while one with courses passes the course as the title.
        assertEquals("MediaActivity{subject=英语四级, title=, type=pdf}", dest(tap(lectures, "英语四级")));
        assertEquals("MediaActivity{subject=会计从业资格证, title=会计基础, type=pdf}", dest(tap(open(tap(lectures, "会计从业资格证")), "会计基础")));
    }

    /** The student center's lists keep the gates; the list screens below it keep their levels. */
    @Test
    public void studentCenterListsKeepTheGates() throws Exception {
        start(null);
        Activity course = walk(R.id.video_teaching, "我的自考", "公共课", "大学语文");
        // tap returns null because the gate dialog opens instead of a screen; its left button
        // leads to StudentCenterActivity.
        assertNull(tap(course, "精讲班"));
        AccountJobsTest.press(R.id.dialogLeftBtn);
        StudentCenterActivity center = follow(course, StudentCenterActivity.class);
        // Row 11 of the center is gated the same way: nothing starts and the activation dialog
        // shows.
        AccountJobsTest.row(center, 11).performClick();
        assertNull(shadowOf(center).getNextStartedActivity());
        assertTrue(dialog().contains("需要激活后才能进入"));
        assertTrue(gated(classes(center), "精讲班"));
        // back(4) pops the three list levels and the screen that row 7 started, returning to the
        // center.
        back(4);
        AccountJobsTest.card("C300");
        // After activation through AccountJobsTest, row 11 opens ItemShowNoRightActivity listing
        // only 我的自考 and 我的证书.
        AccountJobsTest.activate(center, "C300", "8888");
        AccountJobsTest.row(center, 11).performClick();
        assertEquals("我的自考|我的证书|", list(follow(center, ItemShowNoRightActivity.class)));
        back(1);
        assertEquals("MediaActivity{subject=大学语文, title=精讲班, type=video}", dest(tap(classes(center), "精讲班")));
        // Once the five screens are unwound, the navigator stack is back to the first course
        // screen's path, and that screen, left open all along, now opens 精讲班.
        back(5);
        assertEquals("[视频教学, 我的自考, 公共课, 大学语文]", CourseNavigator.getInstance().getStack().toString());
        assertEquals("MediaActivity{subject=大学语文, title=精讲班, type=video}", dest(tap(course, "精讲班")));
    }

    /** 视频教学 → 我的自考 → 公共课 → 大学语文 from the student center's menu. */
    static Activity classes(StudentCenterActivity center) throws Exception {
        // Row 7 of the center's menu starts the first list screen; walk then descends the three
        // titles from it.
        AccountJobsTest.row(center, 7).performClick();
        return walk(center, "我的自考", "公共课", "大学语文");
    }

    static String styled(String source) {
        // Builds with brackets "{}", highlight colour 1 and normal colour 2, then appends each
        // colour span as start-end:colour, so one string shows the text and its runs.
        Spanned text = (Spanned) TextStyler.from(source).brackets("{}").highlightColor(1).normalColor(2).build();
        String out = text.toString();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class))
            out += " " + text.getSpanStart(span) + "-" + text.getSpanEnd(span) + ":" + span.getForegroundColor();
        return out;
    }

    @Test
    public void textStylerMarksBracketedRunsAndKeepsDoubledBrackets() {
        // The brackets are dropped; the text before them (0-3) gets colour 2 and the bracketed run
        // (3-7) gets colour 1.
        assertEquals("精讲班（免费） 0-3:2 3-7:1", styled("精讲班{（免费）}"));
        // Doubled brackets print as single literal ones, giving "a{b}cd"; the literal brackets at
        // 1 and 3 carry no span, so the normal runs split into 0-1, 2-3 and 4-5, and only d (5-6)
        // is highlighted.
        assertEquals("a{b}cd 0-1:2 2-3:2 4-5:2 5-6:1", styled("a{{b}}c{d}"));
        // An unclosed "{" stays as text and the whole string keeps the normal colour.
        assertEquals("x{y 0-3:2", styled("x{y"));
    }
}
