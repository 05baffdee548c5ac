/*
 * Robolectric tests of the phone app's start and navigation. The intro activity runs hook plugins
 * before it starts GenericMainFragmentActivity, and the main activity builds its side menu,
 * toolbar items and colours from the screens loaded into ScreensManager. Helpers read the shown
 * screen id from the fragment in fragment_container, the menu titles from the children of
 * navigation_menu, and the titles of the toolbar's menu. ScreensManager is a shared singleton, so
 * tests that load their own screens rely on the @After method reloading the shipped screens.json.
 */
package com.calletro.genericapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.calletro.activities.base.AppIntroActivity;
import com.calletro.genericapp.R;
import com.calletro.genericapp.fragments.GeneralContentFragment;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugin_manager.hook.ApplicationLoaderHookUpI;
import com.calletro.plugin_manager.hook.HookListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNavigationTest {

    /** A hook plugin that records its calls and finishes its startup only when told. */
    public static class RecordingHook implements ApplicationLoaderHookUpI {
        /**
         * Static because the test only gives the plugin manager this class's name and never holds
         * the hook instance; the test clears it before use.
         */
        static final List<String> calls = new ArrayList<>();
        /**
         * Keeps the startup listener so the test decides when startup finishes; until then the
         * intro activity starts nothing.
         */
        static HookListener pendingStartup;

        @Override
        public void executeOnStartup(android.content.Context context, HookListener listener) {
            // Startup is left unfinished: the listener is stored but not called.
            calls.add("startup");
            pendingStartup = listener;
        }

        @Override
        public void executeOnApplicationReady(android.content.Context context, HookListener listener) {
            // Finishes at once, so the intro can move on as soon as this runs.
            calls.add("ready");
            listener.onHookFinished();
        }

        @Override
        public void setPluginConfigurationParams(Map map) {
            // Records the configuration's "key" entry; the test puts "value" there, which gives
            // "config value".
            calls.add("config " + map.get("key"));
        }
    }

    @After
    public void restoreShippedScreens() throws Exception {
        // Reads the whole asset as one token, because "\\A" matches only at the start of input,
        // then reloads it into the singleton to undo screens a test loaded.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("screens.json")) {
            ScreensManager.getInstance().loadScreens(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static GenericMainFragmentActivity startMain(Intent intent) {
        return Robolectric.buildActivity(GenericMainFragmentActivity.class, intent).setup().get();
    }

    private static String shownScreenId(GenericMainFragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Expects the shown fragment to carry arguments with ui_builder_screen_id; a fragment
        // without arguments throws NullPointerException here.
        return fragment.getArguments().getString("ui_builder_screen_id");
    }

    private static List<String> menuEntries(GenericMainFragmentActivity activity) {
        ViewGroup menu = activity.findViewById(R.id.navigation_menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Treats every child of the menu as a TextView.
            titles.add(((TextView) menu.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static void clickMenuEntry(GenericMainFragmentActivity activity, String title) {
        ViewGroup menu = activity.findViewById(R.id.navigation_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(title)) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no entry's text equals the title exactly.
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void launcherRunsTheHooksThenOpensTheMainActivityOnTheHomeScreen() {
        Plugin hook = new Plugin();
        hook.identifier = "recording_hook";
        hook.type = Plugin.Type.HOOK;
        hook.className = RecordingHook.class.getName();
        hook.configuration.put("key", "value");
        // Added to the shared plugin list and removed in the finally block, so later tests do not
        // run this hook.
        PluginManager.getInstance().getPlugins().add(hook);
        RecordingHook.calls.clear();
        try {
            ActivityController<AppIntroActivity> intro = Robolectric.buildActivity(AppIntroActivity.class).setup();
            // The configuration is applied before startup, and with startup unfinished no activity
            // has been started yet.
            assertEquals("[config value, startup]", RecordingHook.calls.toString());
            assertTrue(shadowOf(intro.get()).getNextStartedActivity() == null);

            // The same listener is finished twice, yet "ready" is expected once, so a repeated
            // finish must not run the ready phase again.
            RecordingHook.pendingStartup.onHookFinished();
            RecordingHook.pendingStartup.onHookFinished();
            assertEquals("[config value, startup, ready]", RecordingHook.calls.toString());
            // getNextStartedActivity removes the intent from the queue; it is then handed to
            // startMain so the main activity gets the intro's extras.
            Intent next = shadowOf(intro.get()).getNextStartedActivity();
            assertEquals(GenericMainFragmentActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(intro.get().isFinishing());

            GenericMainFragmentActivity main = startMain(next);
            assertEquals("home", main.getCurrentScreenId());
            assertEquals("home", shownScreenId(main));
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GeneralContentFragment);
            assertEquals("Home", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
            // The six entries come from the shipped screens.json, which restoreShippedScreens
            // reloads after every test.
            assertEquals("[Home, News, Live, More, Videos, About]", menuEntries(main).toString());
            // the home screen shows its live ticker under its header, then its banner
            ViewGroup components = main.findViewById(R.id.general_content_components);
            assertEquals("Live", ((TextView) components.getChildAt(0).findViewById(R.id.component_header_title)).getText().toString());
            assertTrue(components.getChildAt(1) instanceof PublisherAdView);
            // the chromecast plugin has a receiver id, so the cast setup put in the mini controller
            assertNotNull(main.findViewById(R.id.mini_controller));
        } finally {
            PluginManager.getInstance().getPlugins().remove(hook);
        }
    }

    @Test
    public void aMenuItemOpensItsScreenAndBackReturnsThenFinishes() {
        // An empty intent: the main activity opens on the home screen.
        GenericMainFragmentActivity main = startMain(new Intent());
        // Clicking Home while home is shown adds no back step: after Videos, one back press
        // returns to home and the next finishes the activity.
        clickMenuEntry(main, "Home");
        clickMenuEntry(main, "Videos");
        assertEquals("videos", main.getCurrentScreenId());
        assertEquals("videos", shownScreenId(main));
        assertEquals("Videos", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());

        main.onBackPressed();
        assertEquals("home", shownScreenId(main));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedActivityKeepsItsScreenAndItsWayBack() {
        ActivityController<GenericMainFragmentActivity> controller =
                Robolectric.buildActivity(GenericMainFragmentActivity.class, new Intent()).setup();
        clickMenuEntry(controller.get(), "News");
        // Rebuilds the activity through its saved state; the asserts show that both the shown
        // screen and the back step to home survive.
        controller.recreate();

        GenericMainFragmentActivity recreated = controller.get();
        assertEquals("news", recreated.getCurrentScreenId());
        assertEquals("news", shownScreenId(recreated));
        recreated.onBackPressed();
        assertEquals("home", shownScreenId(recreated));
    }

    private static int background(View view) {
        // Expects a plain ColorDrawable; getColor returns ARGB, so "#101010" reads back as
        // 0xFF101010 with full alpha.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void theMenuAndTheToolbarTakeTheStylesOfTheScreensAndTheMenuListsItemsWithoutTypeOrAssets() {
        // Screen a is home, with a MENU whose item B targets screen b and whose item C has no type
        // or assets, plus a red NAVBAR; screen b has only its own NAVBAR, so opening it changes
        // the toolbar colour.
        ScreensManager.getInstance().loadScreens(("[{'screenId':'a','screenName':'A','isHome':true,'navigations':["
                + "{'category':'MENU','styleJson':{'backgroundColor':'#101010'},'navItems':[{'title':'B','type':'BUTTON','data':{'targetScreen':'b'},'assets':{}},{'title':'C'}]},"
                + "{'category':'NAVBAR','styleJson':{'backgroundColor':'#AA0000'},'navItems':[]}]},"
                + "{'screenId':'b','screenName':'B','navigations':[{'category':'NAVBAR','styleJson':{'backgroundColor':'#123456'},'navItems':[]}]}]").replace('\'', '"'));
        GenericMainFragmentActivity main = startMain(new Intent());
        assertEquals("[B, C]", menuEntries(main).toString());
        // The menu colour is applied to the parent of navigation_menu, not to the list itself.
        assertEquals(0xFF101010, background((View) main.findViewById(R.id.navigation_menu).getParent()));
        assertEquals(0xFFAA0000, background(main.findViewById(R.id.toolbar)));
        clickMenuEntry(main, "B");
        assertEquals(0xFF123456, background(main.findViewById(R.id.toolbar)));
    }

    @Test
    public void aSetActivityShowsTheSuppliedFragmentUnderItsTitle() {
        Fragment fragment = new Fragment();
        GenericMainFragmentActivity main = startMain(new Intent());
        // The fragment is passed as a supplier; the assert below expects the new activity to show
        // that very instance.
        GenericSetFragmentActivity.launchGenericSetFragmentActivity(main, "Extras", () -> fragment);

        Intent intent = shadowOf(main).getNextStartedActivity();
        GenericSetFragmentActivity set = Robolectric.buildActivity(GenericSetFragmentActivity.class, intent).setup().get();
        assertSame(fragment, set.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals("Extras", ((Toolbar) set.findViewById(R.id.toolbar)).getTitle().toString());
    }

    private static List<String> toolbarItems(GenericMainFragmentActivity activity) {
        // Idles first so toolbar menu changes posted to the main looper are applied before the
        // items are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    @Test
    public void theToolbarShowsTheScreensNavBarItemsAndAClickOpensTheirScreen() {
        GenericMainFragmentActivity main = startMain(new Intent());
        // The home screen's NAVBAR items; the first one is expected to use a FeedButton as its
        // action view.
        assertEquals("[Feed, News, Cast]", toolbarItems(main).toString());
        android.view.Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.getItem(0).getActionView() instanceof com.calletro.genericapp.utils.NavigationUtils.FeedButton);

        // Runs item 1 (News) as if the user chose it, with no flags.
        menu.performIdentifierAction(menu.getItem(1).getItemId(), 0);
        assertEquals("news", shownScreenId(main));
        // an item leading to the shown screen is left out of its toolbar
        assertEquals("[Home]", toolbarItems(main).toString());
    }
}
