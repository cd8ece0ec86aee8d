/*
 * Checks the info center list and its read state against the home badge: unread titles are drawn
 * bold, opening one shows its details and marks it read, and the badge on MainActivity counts the
 * rest. Row subclasses TextView so that the adapter's setFakeBoldText call can be seen. listed
 * hands a new Row to each getView as the convertView and reads the bold back. Which messages
 * appear depends on the activation code set through Steps.user.
 */
package com.peltatix.hongru.activity;

import android.content.Context;
import android.text.TextPaint;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatix.hongru.Launch;
import com.peltatix.hongru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.peltatix.hongru.activity.MainActivityTest.badge;
import static com.peltatix.hongru.activity.MainActivityTest.click;
import static com.peltatix.hongru.activity.Steps.follow;
import static com.peltatix.hongru.activity.Steps.returnTo;
import static com.peltatix.hongru.activity.Steps.user;
import static com.peltatix.hongru.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;

/** The info center lists what the user may see, unread in bold; opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class InfoCenterActivityTest {

    /** A list row that records the bold it is given (the host's Paint keeps no fake bold). */
    static class Row extends TextView {
        /**
         * Set only by the paint's override, so it stays false unless the adapter calls
         * setFakeBoldText(true).
         */
        boolean bold;
        /**
         * getPaint returns this single instance, so whatever the adapter sets on it lands in bold.
         */
        final TextPaint paint = new TextPaint() {
            @Override
            public void setFakeBoldText(boolean fakeBold) {
                bold = fakeBold;
            }
        };

        Row(Context context) {
            super(context);
        }

        @Override
        public TextPaint getPaint() {
            return paint;
        }
    }

    /** Each listed title, "*" marking the bold (unread) ones. */
    static String listed(InfoCenterActivity info) {
        ListView list = (ListView) info.findViewById(R.id.infoList);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The cast relies on the adapter reusing the Row given as convertView and fails if the
            // adapter inflates its own view.
            Row row = (Row) list.getAdapter().getView(i, new Row(info), list);
            out.append(row.bold ? "*" : "").append(row.getText()).append(';');
        }
        return out.toString();
    }

    static InfoCenterActivity openInfoCenter(MainActivity main) throws Exception {
        click(main, R.id.information_center);
        return follow(main, InfoCenterActivity.class);
    }

    @Test
    public void openingAMessageShowsItMarksItReadAndTheHomeBadgeDrops() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        assertEquals("2", badge(main));
        InfoCenterActivity info = openInfoCenter(main);
        assertEquals("信息中心", text(info, android.R.id.title));
        assertEquals("*开课通知;*报名提醒;", listed(info));

        ListView list = (ListView) info.findViewById(R.id.infoList);
        // No view is passed; the click needs only position 1 to pick 报名提醒.
        list.performItemClick(null, 1, 1);
        InfoDetailsActivity details = follow(info, InfoDetailsActivity.class);
        assertEquals("报名提醒", text(details, android.R.id.title));
        assertEquals("下次自考报名即将开始，请留意报名时间。", text(details, R.id.info_details_show));
        // listed builds every row again through the adapter, so the read state shows at once,
        // while the details screen is still open.
        assertEquals("*开课通知;报名提醒;", listed(info));

        returnTo(main);
        // With one of the two messages read, the badge drops from 2 to 1.
        assertEquals("1", badge(main));
        assertEquals("*开课通知;报名提醒;", listed(openInfoCenter(main)));
    }

    @Test
    public void onlyAnActivatedUserSeesMoreThanThePublicMessages() throws Exception {
        MainActivity main = (MainActivity) Launch.start();
        // An empty code shows only the two public messages, while the code "A001" adds the
        // member-only one.
        user("", "name", "李四");
        assertEquals("*开课通知;*报名提醒;", listed(openInfoCenter(main)));
        user("A001", "name", "王五");
        assertEquals("*开课通知;*报名提醒;*学员专享资料;", listed(openInfoCenter(main)));
    }
}
