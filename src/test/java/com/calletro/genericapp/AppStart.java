/*
 * Serves three JSON documents from a local server and points api_base_url at it before any
 * activity starts, then builds either the TV main activity or whatever activity the phone intro
 * starts next. After that it pumps the main looper for about two seconds so data fetched on other
 * threads reaches the views, prints a header naming the activity, and walks the decor view
 * depth-first. The server is stopped after printing.
 */
package com.calletro.genericapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calletro.activities.base.AppIntroActivity;
import com.calletro.genericapp.androidTv.TvMainActivity;
import com.calletro.model.LocalServer;
import com.calletro.util.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test (its name does not end in Test, so `mvn test` leaves it out).
 * Robolectric builds the Application from the manifest; this starts the phone launcher (and the activity it
 * opens) or, with -Dlauncher=tv, the TV launcher, and prints the view tree with its texts. The API data that
 * the product's server would give is served on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Single quotes keep the JSON readable inside Java strings; each use turns them into double
     * quotes. The same two items, one vod item and one channel, serve as collection results and as
     * a category's vod_items.
     */
    private static final String ITEMS = "[{'type':'vod_item','id':'v1','name':'Morning show','duration':'1800','stream_url':'http://127.0.0.1/v1.mp4'},"
            + "{'type':'channel','id':'c1','name':'News channel','next_program':{'name':'Evening news'}}]";

    @Test
    public void start() throws Exception {
        LocalServer server = new LocalServer()
                .serve("/api/collections/home_latest.json", ("{'type':'collection','id':'home_latest','name':'Latest','results':" + ITEMS + "}").replace('\'', '"'))
                .serve("/api/collections/live.json", ("{'type':'collection','id':'live','name':'Live','results':" + ITEMS + "}").replace('\'', '"'))
                .serve("/api/categories/videos.json", ("{'type':'category','id':'videos','name':'Videos','vod_items':" + ITEMS + "}").replace('\'', '"'));
        // Has to be set before the first activity is built, so its requests go to the local
        // server.
        AppData.setProperty("api_base_url", server.url("/api"));
        boolean tv = "tv".equals(System.getProperty("launcher"));
        Activity activity;
        if (tv) {
            // Adds the television qualifier, so resources resolve as on a TV before the TV
            // activity is built.
            RuntimeEnvironment.setQualifiers("+television");
            activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        } else {
            Activity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
            // Runs the intro's queued main-thread work, after which it is expected to have started
            // its next activity; if it has not, next is null and the following step throws.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(intro).getNextStartedActivity();
            // Loads the activity class named in the intent and builds it with that same intent, so
            // the intro's extras reach it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // 100 rounds of idling with 20 ms sleeps give background loads roughly two seconds to post
        // their results to the main thread.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + (tv ? "TV" : "phone") + ")");
        print(activity.getWindow().getDecorView(), "");
        server.stop();
    }

    /**
     * Prints a view, then its children one level deeper with two more spaces of indent; a view
     * that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only ids above 0xffff are looked up as resource entry names, so NO_ID (-1) and small ids
        // are skipped; a failed lookup is ignored and the line is printed without a name.
        if (view.getId() > 0xffff) {
            try {
                line.append(" #" + view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        // Only non-empty texts are added, wrapped in double quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
