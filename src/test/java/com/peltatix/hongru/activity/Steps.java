/*
 * Helpers shared by the activity tests. Robolectric records started intents on the shadow instead
 * of launching them, so open builds each screen from its intent and pushes the controller on a
 * stack. back pops the stack to tear screens down in order, and start clears it for a fresh
 * launch. Walking, tapping and menu picks all idle the app afterwards through Launch.idle, so
 * posted work has run before the next assert.
 */
package com.peltatix.hongru.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.avos.avoscloud.*;
import com.peltatix.hongru.Launch;
import com.peltatix.hongru.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the job tests share: a user, the start, taps, dialogs, back. */
class Steps {
    /**
     * Controllers of the screens opened through open; the top one is the current screen. start
     * clears the stack without destroying the controllers it held.
     */
    static final Stack<ActivityController<? extends Activity>> open = new Stack<>();
    static MainActivity main;
    /**
     * Each sign-up takes the next number, so usernames and phones never repeat within one run.
     */
    static int users;

    /**
     * The user is signed up first, so the current user exists before the app launches.
     */
    static MainActivity start(String code) throws Exception {
        user(code);
        open.clear();
        return main = (MainActivity) Launch.start();
    }

    /** Signs a user up through the cloud's API (the user becomes current): phone 1380000000n,
     *  password pw1; code null: never activated; then key, value pairs that replace the defaults. */
    static AVUser user(String code, String... fields) {
        AVUser u = new AVUser();
        u.setUsername("1380000000" + users);
        // users is only incremented here, after the username has used it, so both fields share one
        // number: the third sign-up gets 13800000002.
        u.setMobilePhoneNumber("1380000000" + users++);
        u.setPassword("pw1");
        u.put("name", "张三");
        u.put("majorWill", "");
        u.put("activationCode", code);
        // The extra fields must come in key, value pairs; an odd count reads past the array's end.
        for (int i = 0; i < fields.length; i += 2)
            u.put(fields[i], fields[i + 1]);
        u.signUpInBackground(new SignUpCallback() {
            public void done(AVException e) {
                assertNull(e);
            }
        });
        return u;
    }

    /** Sets up the screen `from` started last. */
    static Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Sets up the screen `from` started last, checking it is a cls. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        // peek leaves the intent in place for next to take.
        assertEquals(cls.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        return cls.cast(next(from));
    }

    /** The user leaves the screen and comes back to it. */
    static void returnTo(Activity activity) throws Exception {
        // Pause, then resume, runs the same callbacks as leaving and returning. The idle lets work
        // posted on resume run.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        Launch.idle();
    }

    static Activity open(Intent intent) throws Exception {
        // setup runs create, start and resume. The idle then runs what those posted, so the screen
        // is filled before it is returned.
        open.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        Launch.idle();
        return open.peek().get();
    }

    /** Taps a home tile, then the list entries named; returns the last screen. */
    static Activity walk(int tile, String... titles) throws Exception {
        main.findViewById(tile).performClick();
        return walk(main, titles);
    }

    /** Sets up the list screen `from` started last, then taps the entries named; returns the last screen. */
    static Activity walk(Activity from, String... titles) throws Exception {
        Activity a = next(from);
        for (String t : titles)
            a = open(tap(a, t));
        return a;
    }

    /** Taps the list entry shown as text...; returns what it started, or null. */
    static Intent tap(Activity a, String text) throws Exception {
        // Only children the ListView has laid out are searched, so the entry must be on screen. A
        // match is by text prefix.
        ListView list = (ListView) a.findViewById(R.id.listShow);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).startsWith(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                Launch.idle();
                // null when the tap started nothing, which is how gated tells the activation
                // prompt apart.
                return shadowOf(a).getNextStartedActivity();
            }
        throw new AssertionError(text + " not in " + list(a));
    }

    /**
     * True when the entry opened nothing and showed the activation prompt instead; the prompt is
     * then dismissed with its right button.
     */
    static boolean gated(Activity a, String text) throws Exception {
        if (tap(a, text) != null)
            return false;
        assertTrue(dialog().contains("需要激活后才能进入"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
        return true;
    }

    static String texts(View view) {
        // Texts collected one per line become '|'-separated, e.g. "第1课\n第2课\n" becomes "第1课|第2课|".
        return Launch.texts(view, new StringBuilder()).toString().replace('\n', '|');
    }

    static String list(Activity a) {
        return texts(a.findViewById(R.id.listShow));
    }

    static String dialog() {
        // "" while the latest dialog is dismissed, so a closed dialog reads as empty.
        return ShadowDialog.getLatestDialog().isShowing() ? texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()) : "";
    }

    /** The screen an intent opens with its extras, e.g. ExamActivity{subject=.., title=..}. */
    static String dest(Intent intent) {
        Map<String, Object> extras = new TreeMap<>();
        if (intent.getExtras() != null)
            for (String key : intent.getExtras().keySet())
                extras.put(key, intent.getExtras().get(key));
        // The short class name is relative to the app package, e.g. ".activity.ExamActivity";
        // dropping its first 10 characters, ".activity.", leaves the simple name. The TreeMap
        // sorts the extras by key.
        return intent.getComponent().getShortClassName().substring(10) + extras;
    }

    static void back(int screens) {
        for (int i = 0; i < screens; i++) {
            // The screen handles back itself first; then its controller is removed and taken
            // through pause, stop and destroy.
            open.peek().get().onBackPressed();
            open.pop().pause().stop().destroy();
        }
    }

    /** Opens a download grid item's menu and picks an entry. */
    static void menu(AdapterView<?> grid, int position, String label) {
        // The tap opens the item's menu dialog. The label must equal one of the adapter's entries,
        // or the AssertionError names the label.
        grid.performItemClick(grid.getChildAt(position), position, position);
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (items.getAdapter().getItem(i).equals(label)) {
                items.performItemClick(items.getChildAt(i), i, i);
                return;
            }
        throw new AssertionError(label);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // A depth-first search that stops at the first match. It checks the view itself before its
        // children.
        T found = type.isInstance(view) ? type.cast(view) : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found = find(((ViewGroup) view).getChildAt(i), type);
        return found;
    }

    /** Loops the main looper (downloads answer through it) until ok holds, at most 10 s. */
    static void until(Callable<Boolean> ok) throws Exception {
        // Polls until the deadline. The final assert reports the failure if ok still does not hold
        // after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !ok.call() && System.currentTimeMillis() < end;)
            Launch.idle();
        assertTrue(ok.call());
    }
}
