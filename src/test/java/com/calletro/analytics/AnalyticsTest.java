/*
 * Checks under Robolectric that analytics calls reach the Flurry agent, reading its calls back as
 * messages logged under the FlurryAgent tag. The calls checked are the start-up init and user id,
 * a cell tap and a header tap on a grid component, and the TV activity's session and menu
 * selection events.
 */
package com.calletro.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calletro.app.CustomApplication;
import com.calletro.genericapp.analytics.CellClickAnalyticsUtil;
import com.calletro.genericapp.androidTv.TvMainActivity;
import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Written with single quotes so it can sit in a Java string; component swaps them for double
     * quotes before Gson parses it.
     */
    static final String GRID = "{'componentType':'GRID','title':'Latest','maxItems':12,"
            + "'data':{'source':'atom://feeds?url=http://h/f.xml&type=video','type':'ATOM_FEED','targetScreen':'news'},"
            + "'styles':{'family':'danube','cellStyle':'LAYOUT_DANUBE_GRID_01'},"
            + "'header':{'visible':true,'cellStyle':'LAYOUT_DANUBE_HEADER_01','targetScreen':'news'}}";

    static List<String> flurry() {
        List<String> calls = new ArrayList<>();
        // Messages come back in logging order, so a test can pick a call by its index.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            calls.add(item.msg);
        }
        return calls;
    }

    static ComponentMetaData component(String json) {
        return new ComponentMetaData(new Gson().fromJson(json.replace('\'', '"'), ZappScreen.ZappUiComponent.class));
    }

    @Test
    public void appStartInitialisesFlurryAndTapsReachIt() {
        String id = ((CustomApplication) RuntimeEnvironment.getApplication()).getAnalyticsStorageComponent().getAnalyticsStorage().getID();
        // Application start alone produces exactly these two calls, which is why the taps below
        // are read at indexes 2 and 3.
        assertEquals(Arrays.asList("init genericapp-flurry-key logEnabled=false", "setUserId " + id), flurry());

        CellClickAnalyticsUtil util = new CellClickAnalyticsUtil();
        // The cell is at position 3 on the home screen. The feed URL and data type in the expected
        // params come from the component's atom source.
        util.reportCellClicked(component(GRID), 3, "home");
        util.reportHeaderClicked(component(GRID));
        // A cell tap has 15 params; the Flurry agent keeps the first ten by name.
        assertEquals("logEvent Tap Cell {Cell Family=danube, Cell Style=LAYOUT_DANUBE_GRID_01, Component Type=GRID, "
                + "Connected Screen=YES, Data Provider=atom, Data Type=video, Feed Title=Latest, Feed URL=http://h/f.xml, "
                + "Has Header=YES, Header Text=Latest}", flurry().get(2));
        // The expected Screen ID matches the header's targetScreen, news.
        assertEquals("logEvent Tap Header {Component Type=GRID, Connected Screen=YES, Data Provider=atom, Data Type=video, "
                + "Feed Title=Latest, Feed URL=http://h/f.xml, Has Header=YES, Header Text=Latest, Screen ID=news, "
                + "Screen Name=News}", flurry().get(3));
    }

    @Test
    @Config(qualifiers = "television")
    public void tvMenuSelectionAndActivitySessionsReachFlurry() {
        ActivityController<TvMainActivity> tv = Robolectric.buildActivity(TvMainActivity.class).setup();
        // Runs the tasks posted to the main looper during setup, so the events they log exist
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flurry().contains("onStartSession TvMainActivity genericapp-flurry-key"));
        assertTrue(flurry().contains("logEvent Menu: Select Menu Item {Selected Menu Item=Home}"));
        tv.pause().stop();
        // Stopping the activity makes the end of its session the most recent call.
        assertEquals("onEndSession TvMainActivity", flurry().get(flurry().size() - 1));
    }
}
