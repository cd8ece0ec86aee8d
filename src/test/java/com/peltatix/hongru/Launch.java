/*
 * Test helpers shared by the activity tests, plus one test that prints the first screen. start
 * finds the launcher activity through the manifest rather than naming a class. idle drains the
 * main looper in rounds so results posted by background work get handled. texts walks a view tree
 * depth-first and collects the visible text.
 */
package com.peltatix.hongru;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: launches the manifest's MAIN/LAUNCHER activity (HostApp binds the
 * DownloadService as Android would) and prints what its screen shows.
 * Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Starts the app the way a launcher does and returns its first screen, idled. */
    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the match to this app's own launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // The explicit class name means buildActivity receives the same intent a launcher would
        // send.
        main.setClassName(app, info.activityInfo.name);
        // setup runs create, start and resume and makes the window visible, so views can be
        // clicked right away.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
        idle();
        return activity;
    }

    /** Runs what the main looper holds until the cloud's answers have arrived. */
    public static void idle() throws InterruptedException {
        // Five rounds of idling with a 20 ms pause, about 100 ms in all, give background threads
        // time to post. An answer slower than that is still pending when idle returns.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in a view tree, in order. */
    public static StringBuilder texts(View view, StringBuilder out) {
        // Only the view's own visibility is checked, so children of a hidden group are still
        // visited below.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    public void launch() throws Exception {
        Activity activity = start();
        // Prints the class name relative to the package, then each shown text on its own line.
        System.out.println(activity.getLocalClassName());
        System.out.print(texts(activity.getWindow().getDecorView(), new StringBuilder()));
    }
}
