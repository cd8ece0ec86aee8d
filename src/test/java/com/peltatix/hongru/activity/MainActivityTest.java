/*
 * Covers the start and the home screen, and holds the text, click and badge helpers the other
 * tests import; text and click take either a Dialog or an Activity. The message tests read the
 * cloud Message ids in query order and insert them into the local message table through markRead.
 * The badge counts visible messages whose ids are missing from that table, and it is read after
 * returnTo brings main back. The other tests check the countdown, the consult call, the tile
 * guards, MessageBox's buttons and the no-network dialog.
 */
package com.peltatix.hongru.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.SaveCallback;
import com.peltatix.hongru.App;
import com.peltatix.hongru.Launch;
import com.peltatix.hongru.R;
import com.peltatix.hongru.widgets.ButtonCallback;
import com.peltatix.hongru.widgets.MessageBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the home screen; the badge, countdown and no-network rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Milliseconds in a day, used to turn a time span into whole days.
     */
    static final long DAY = 86400000L;

    static String text(Object in, int id) {
        // Dialog and Activity share no findViewById supertype, hence the instanceof choice.
        View view = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static void click(Object in, int id) {
        (in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id)).performClick();
    }

    static String badge(MainActivity main) {
        View badge = main.findViewById(R.id.tv_messag_count);
        // "hidden" stands for any badge that isn't VISIBLE, so one string comparison covers both
        // states.
        return badge.getVisibility() == View.VISIBLE ? text(main, R.id.tv_messag_count) : "hidden";
    }

    static List<String> messageIds() throws Exception {
        final List<String> ids = new ArrayList<>();
        // The callback fills ids on the looper; the idle below runs it before the list is
        // returned, in the query's order, which the badge test indexes by.
        new AVQuery<>("Message").findInBackground(new FindCallback<AVObject>() {
            public void done(List<AVObject> list, AVException e) {
                for (AVObject m : list) ids.add(m.getObjectId());
            }
        });
        Launch.idle();
        return ids;
    }

    static void markRead(String id) {
        ContentValues values = new ContentValues();
        values.put("messagetag", id);
        // A row whose messagetag is a message's id is what marks that message as read.
        App.dbHelper.getWritableDatabase().insert("message", null, values);
    }

    @Test
    public void startsToMainActivityAndItsRemoteDataArrives() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        String shown = Launch.texts(main.getWindow().getDecorView(), new StringBuilder()).toString();
        // Recomputes the expected countdown as whole days from now to the seeded exam date,
        // truncated by integer division.
        long days = (Instant.parse("2030-04-13T00:00:00Z").toEpochMilli() - System.currentTimeMillis()) / DAY;
        assertTrue(shown, shown.contains("示例学堂\n登录\n距第1次自考还有\n" + days + "\n天\n"));
        assertEquals(2, main.bannerPager.getAdapter().getCount());
        assertEquals("2", badge(main));
        assertEquals("01012345678", App.contactPhone);
        assertTrue(App.introduction.contains("示例学堂是一家自考助学机构"));
    }

    @Test
    public void homeShowsBannersConsultsAndGuardsTilesThatNeedAUserOrActivation() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        ViewPager pager = main.bannerPager;
        // The banner image loads in the background, so the looper idles up to 100 times until the
        // first page has a drawable.
        for (int i = 0; i < 100 && !(pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null); i++)
            Launch.idle();
        assertTrue(((ImageView) pager.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);

        click(main, R.id.consult);
        Dialog consult = ShadowDialog.getLatestDialog();
        assertEquals("01012345678", text(consult, R.id.dialogText));
        click(consult, R.id.dialogLeftBtn);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01012345678", call.getDataString());

        // With no user, every guarded tile and the rightContent button start LoginActivity
        // instead.
        for (int tile : new int[] { R.id.video_teaching, R.id.video_lectures, R.id.audio_teaching, R.id.question_bank, R.id.students_center, R.id.rightContent }) {
            click(main, tile);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // A user without activation sees a gate dialog on video_lectures, and its left button
        // opens the student center showing the name.
        Steps.user(null, "name", "张三");
        main = (MainActivity) Launch.start();
        assertTrue(Launch.texts(main.getWindow().getDecorView(), new StringBuilder()).toString().startsWith("示例学堂\n张三\n"));
        click(main, R.id.video_lectures);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("需要激活后才能进入", text(gate, R.id.dialogText));
        click(gate, R.id.dialogLeftBtn);
        assertEquals("张三", text(Steps.follow(main, StudentCenterActivity.class), R.id.tv_username));

        // With a null name the header shows no name line at all instead of the 登录 line.
        Steps.user(null, "name", null); // a profile without a name
        main = (MainActivity) Launch.start();
        assertTrue(Launch.texts(main.getWindow().getDecorView(), new StringBuilder()).toString().startsWith("示例学堂\n距第1次自考还有\n"));
    }

    @Test
    public void messageBoxButtonsKeepTheirSidesAndCallbacks() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        final List<String> taps = new ArrayList<>();
        ButtonCallback right = b -> taps.add("右"), left = b -> taps.add("左");
        new MessageBox(main).setRightButton("右", right).show();
        // A box with only a right button shows it as the single dialogBtn, which still runs the
        // right callback.
        click(ShadowDialog.getLatestDialog(), R.id.dialogBtn);
        new MessageBox(main).setRightButton("右", right).setLeftButton("左", left).show();
        Dialog both = ShadowDialog.getLatestDialog();
        assertEquals("左", text(both, R.id.dialogLeftBtn));
        click(both, R.id.dialogLeftBtn);
        click(both, R.id.dialogRightBtn);
        // The single-button tap runs right, then the two-button box runs left and right in that
        // order.
        assertEquals("[右, 左, 右]", taps.toString());
    }

    @Test
    public void withTheNetworkGoneAScreenOffersToQuitOrTheDownloadsOrCloses() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        click(main, R.id.system_setting);
        SystemSettingActivity settings = Steps.follow(main, SystemSettingActivity.class);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The screen checks the network as it comes back, so returnTo brings up the dialog after
        // the active network was cleared.
        Steps.returnTo(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("无法连接到网络", text(dialog, R.id.dialogText));
        assertEquals("下载中心", text(dialog, R.id.dialogRightBtn));
        // The right button starts DownloadManagerActivity while the dialog stays usable, and its
        // left button then finishes main.
        click(dialog, R.id.dialogRightBtn);
        Steps.follow(main, DownloadManagerActivity.class);
        click(dialog, R.id.dialogLeftBtn);
        assertTrue(main.isFinishing());

        Steps.returnTo(settings);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("无法连接到网络", text(dialog, R.id.dialogText));
        // On other screens the dialog has a single button, which closes that screen.
        click(dialog, R.id.dialogBtn);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theBadgeCountsVisibleMessagesMissingFromTheLocalTable() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        // Index 2 is the member-only message and indexes 0 and 1 are the public ones, in the
        // query's order.
        List<String> ids = messageIds();
        markRead(ids.get(2)); // the member-only message: not visible without a code
        markRead(ids.get(0));
        Steps.returnTo(main);
        // Only ids.get(1) is still visible and unread, so the badge shows 1.
        assertEquals("1", badge(main));
        markRead(ids.get(1));
        Steps.returnTo(main);
        assertEquals("hidden", badge(main));

        // An empty code still hides the member message, which is already marked read anyway, so
        // nothing is unread.
        Steps.user("", "name", "李四");
        Steps.returnTo(main);
        assertEquals("hidden", badge(main));
        Steps.user("A001", "name", "王五");
        // A new Message saved on the cloud is visible to the activated user and missing from the
        // local table, so it alone raises the badge to 1.
        new AVObject("Message").saveInBackground(new SaveCallback() {
            public void done(AVException e) {
            }
        });
        Steps.returnTo(main);
        assertEquals("1", badge(main));
    }

    @Test
    public void daysUntilTruncatesTowardZeroAndTheCountdownNeverShowsBelowZero() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        long now = System.currentTimeMillis();
        // 36 hours is 1.5 days; truncating toward zero gives 1 and -1, whereas flooring would give
        // -2 for the past date.
        assertEquals(1, main.daysUntil(new Date(now + 36 * 3600000L)));
        assertEquals(-1, main.daysUntil(new Date(now - 36 * 3600000L)));

        AVObject past = new AVObject("TestInfo");
        past.put("testIndex", 2);
        past.put("testDate", new Date(now - 3 * DAY));
        // Calling the callback directly with one row and no error skips the cloud; a date three
        // days past shows 0 rather than -3.
        new TestInfoCallback(main).done(Collections.singletonList(past), null);
        assertEquals("距第2次自考还有", text(main, R.id.testinfo));
        assertEquals("0", text(main, R.id.testDateCount));
        // Ten days and one hour ahead truncates to 10.
        past.put("testDate", new Date(now + 10 * DAY + 3600000L));
        new TestInfoCallback(main).done(Collections.singletonList(past), null);
        assertEquals("10", text(main, R.id.testDateCount));
    }
}
