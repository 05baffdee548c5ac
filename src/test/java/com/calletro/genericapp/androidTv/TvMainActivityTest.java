/*
 * Robolectric tests of the Android TV browse screens, run with the television qualifier. setUp
 * starts a local server for collections, categories and a channel, points api_base_url at it,
 * loads SCREENS into ScreensManager, builds TvMainActivity and waits until six cards show. API
 * answers arrive on another thread, so tests poll with await, which idles the main looper in 20 ms
 * steps until a condition holds or ten seconds pass. Helpers walk the view tree depth-first to
 * read card titles and visible texts, and tearDown stops the server and restores the base url and
 * the shipped screens.
 */
package com.calletro.genericapp.androidTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;

import com.calletro.authprovider.AuthenticationProviderUtil;
import com.calletro.genericapp.R;
import com.calletro.genericapp.androidTv.models.Card;
import com.calletro.genericapp.androidTv.presenters.APDetailsPresenter;
import com.calletro.genericapp.androidTv.views.ZappBuilderCardView;
import com.calletro.genericapp.androidTv.views.ZappDetailRowsFragment;
import com.calletro.genericapp.androidTv.views.ZappGridFragment;
import com.calletro.genericapp.androidTv.views.ZappTvActivity;
import com.calletro.genericapp.zapp.ScreensManager;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.calletro.model.APModel;
import com.calletro.model.LocalServer;
import com.calletro.util.AppData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvMainActivityTest {

    /**
     * Home has two LIST components, the featured collection with a visible header and the kids
     * category in 2 rows, and a menu of Home plus a nested More holding Movies; movies is one
     * 3-column GRID, and show is a DETAILS row followed by the featured list.
     */
    static final String SCREENS = "[{'screenId':'home','isHome':true,'styles':{'family':'danube'},'uiComponents':["
            + "{'componentType':'LIST','data':{'type':'COLLECTION','source':'featured'},'header':{'visible':true}},"
            + "{'componentType':'LIST','data':{'type':'CATEGORY','source':'kids'},'styles':{'numberOfRows':2}}],"
            + "'navigations':[{'category':'MENU','navItems':["
            + "{'title':'Home','type':'BUTTON','position':0,'data':{'targetScreen':'home'},'assets':{}},"
            + "{'title':'More','position':1,'type':'NESTED_MENU','assets':{},'navItems':["
            + "{'title':'Movies','type':'BUTTON','data':{'targetScreen':'movies'},'assets':{}}]}]}]},"
            + "{'screenId':'movies','styles':{},'uiComponents':[{'componentType':'GRID','data':{'type':'CATEGORY','source':'movies'},'styles':{'numberOfColumns':3}}]},"
            + "{'screenId':'show','styles':{},'uiComponents':[{'componentType':'DETAILS'},{'componentType':'LIST','data':{'type':'COLLECTION','source':'featured'}}]}]";
    /**
     * A free film with a stream url, listed in both featured and movies; its 3600 second duration
     * is expected to show as "1:00:00".
     */
    static final String FREE = "{'type':'vod_item','id':'v1','name':'Free film','duration':'3600','stream_url':'http://127.0.0.1/v1.m3u8'}";

    LocalServer server;
    /**
     * Read when the test instance is created, before setUp changes the property, so tearDown can
     * put the value back.
     */
    String baseUrl = AppData.getProperty("api_base_url");
    TvMainActivity activity;
    MainFragment main;

    @Before
    public void setUp() throws Exception {
        // featured holds the free film, a paid film for provider prov with a promotion text, the
        // channel ch1 and category k2 that opens the show screen; kids holds two children;
        // ch1.json is the channel's own document.
        server = new LocalServer()
                .serve("/api/collections/featured.json", json("{'type':'collection','name':'Featured','results':[" + FREE + ","
                        + "{'type':'vod_item','id':'v2','name':'Paid film','promotion_text':'Premiere tonight','stream_url':'http://127.0.0.1/v2.m3u8','authorization_providers_ids':['prov']},"
                        + "{'type':'channel','id':'ch1','name':'News 24','stream_url':'http://127.0.0.1/live.m3u8'},"
                        + "{'type':'category','id':'k2','name':'Cartoons','description':'All day','screen_type':'show'}]}"))
                .serve("/api/categories/kids.json", json("{'type':'category','name':'Kids','children':[{'id':'k1','name':'Toons'},{'id':'k3','name':'Songs'}]}"))
                .serve("/api/categories/movies.json", json("{'type':'category','name':'Movies','vod_items':[" + FREE + ",{'id':'v3','name':'Sequel'}]}"))
                .serve("/api/channels/ch1.json", json("{'type':'channel','id':'ch1','name':'News 24'}"));
        AppData.setProperty("api_base_url", server.url("/api"));
        ScreensManager.getInstance().loadScreens(json(SCREENS));
        activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        main = (MainFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
        // Six cards: the four featured items plus the two children of kids.
        await(() -> cardTitles(main.getView()).size() == 6);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppData.setProperty("api_base_url", baseUrl);
        restoreScreens();
    }

    static void restoreScreens() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("screens.json")) {
            ScreensManager.getInstance().loadScreens(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void sideMenuAndHomeRowsComeFromScreensAndApi() {
        ObjectAdapter headers = main.getAdapter();
        // Two headers: Home and Movies. The nested More entry gets no header of its own; its
        // Movies item is listed directly.
        assertEquals(2, headers.size());
        assertEquals("Home", ((Row) headers.get(0)).getHeaderItem().getName());
        assertEquals("Movies", ((Row) headers.get(1)).getHeaderItem().getName());

        ZappDetailRowsFragment rows = (ZappDetailRowsFragment) main.getMainFragment();
        ListRow featured = (ListRow) rows.getAdapter().get(0);
        assertEquals("Featured", featured.getHeaderItem().getName());
        // The kids row has no header item, since its component sets no visible header.
        assertEquals(null, ((ListRow) rows.getAdapter().get(1)).getHeaderItem());
        // The paid film's card shows its promotion text in place of its name.
        assertEquals(Arrays.asList("Free film", "Premiere tonight", "News 24", "Cartoons", "Toons", "Songs"), cardTitles(main.getView()));
        assertTrue(texts(main.getView()).contains("1:00:00"));
        // Only the channel card (News 24) shows the live badge.
        assertEquals(1, views(main.getView(), new ArrayList<>()).stream()
                .filter(v -> v.getId() == R.id.card_badge && v.getVisibility() == View.VISIBLE).count());
    }

    @Test
    public void oneComponentScreenIsAGrid() {
        // Position 1 is Movies, whose screen has a single component, so it is shown as a
        // ZappGridFragment; the wait also covers both items loading.
        main.setSelectedPosition(1);
        await(() -> main.getMainFragment() instanceof ZappGridFragment && cardTitles(main.getMainFragment().getView()).size() == 2);
        assertEquals(Arrays.asList("Free film", "Sequel"), cardTitles(main.getMainFragment().getView()));
    }

    @Test
    public void dpadUpOnTheTopEdgeMovesFocusToTheSideMenu() {
        // Hides the headers without animation and waits for the transition to end. With focus on
        // the top edge, the first DPAD_UP does not yet show the headers and the second does.
        main.startHeadersTransition(false);
        await(() -> !main.isInHeadersTransition());
        assertFalse(main.isShowingHeaders());
        activity.setFocusOnTopEdge(true);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
        activity.dispatchKeyEvent(up);
        assertFalse(main.isShowingHeaders());
        activity.dispatchKeyEvent(up);
        assertTrue(main.isShowingHeaders());
    }

    @Test
    public void cardClicksPlaySignInOrOpenTheScreen() {
        ZappDetailRowsFragment rows = (ZappDetailRowsFragment) main.getMainFragment();
        ListRow featured = (ListRow) rows.getAdapter().get(0);
        // Clicks are made directly through the rows' listener, with null view holders and the
        // featured row.
        OnItemViewClickedListener click = (OnItemViewClickedListener) rows.getOnItemViewClickedListener();

        click.onItemClicked(null, featured.getAdapter().get(0), null, featured);
        // A free film starts an activity whose data is its stream url, and the click is logged as
        // an event.
        assertEquals("http://127.0.0.1/v1.m3u8", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(logged("logEvent Click Cell"));

        // a paid film asks for a sign-in; a cancelled one plays nothing
        Card paid = (Card) featured.getAdapter().get(1);
        click.onItemClicked(null, paid, null, featured);
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticationProviderUtil.ACTION_SIGN_IN, signIn.getAction());
        Intent signedIn = new Intent().putExtra("model_key", paid.getDataModel())
                .putExtra(AuthenticationProviderUtil.PROVIDER_ID_KEY, "prov").putExtra(AuthenticationProviderUtil.TOKEN_KEY, "t");
        // A cancelled result does not start playback, even though the signed-in extras are
        // attached.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, signedIn);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        click.onItemClicked(null, featured.getAdapter().get(2), null, featured);
        // A channel card fetches /api/channels/ch1.json before playing; the await covers that
        // request and the start of the player activity.
        await(() -> server.requests.contains("/api/channels/ch1.json") && shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1/live.m3u8", shadowOf(activity).getNextStartedActivity().getDataString());

        // Category k2 has screen_type show, so clicking it opens ZappTvActivity.
        click.onItemClicked(null, featured.getAdapter().get(3), null, featured);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZappTvActivity.class.getName(), open.getComponent().getClassName());
        ZappTvActivity screen = Robolectric.buildActivity(ZappTvActivity.class, open).setup().get();
        View content = screen.findViewById(R.id.content_frame);
        await(() -> cardTitles(content).size() == 2);
        assertTrue(texts(content).containsAll(Arrays.asList("Cartoons", "All day")));

        // signed in from the opened screen, the film plays; the kept token spares the next sign-in
        ZappDetailRowsFragment page = (ZappDetailRowsFragment) screen.getFragmentManager().findFragmentById(R.id.content_frame);
        // Row 1 of the opened page is the featured list, after the details row; its item 1 is the
        // paid film.
        ListRow listed = (ListRow) page.getAdapter().get(1);
        ((OnItemViewClickedListener) page.getOnItemViewClickedListener()).onItemClicked(null, listed.getAdapter().get(1), null, listed);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, signedIn);
        assertEquals("http://127.0.0.1/v2.m3u8", shadowOf(screen).getNextStartedActivity().getDataString());
        // After the OK sign-in, clicking the paid film on the main screen plays at once, with no
        // second sign-in.
        click.onItemClicked(null, paid, null, featured);
        assertEquals("http://127.0.0.1/v2.m3u8", shadowOf(activity).getNextStartedActivity().getDataString());

        // a channel that cannot be reloaded plays nothing, and the error is logged
        server.stop();
        click.onItemClicked(null, featured.getAdapter().get(2), null, featured);
        // Waits for the log message, since the channel request fails on another thread.
        await(() -> logged("couldn't load the channel"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aScreenWithoutComponentsHasNoneAndAReusedDetailsRowShowsItsNewTitle() {
        // A ZappScreen with no components yields an empty list rather than null.
        assertTrue(new UiBuilderScreen(new ZappScreen()).getComponents().isEmpty());

        APDetailsPresenter details = new APDetailsPresenter(R.layout.tv_details_row);
        FrameLayout parent = new FrameLayout(activity);
        parent.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        Presenter.ViewHolder holder = details.onCreateViewHolder(parent);
        // Binds an empty model, unbinds it, then binds a named model to the same holder, which
        // must show the new name.
        details.onBindViewHolder(holder, new APModel());
        details.onUnbindViewHolder(holder);
        APModel named = new APModel();
        named.setName("Cartoons");
        details.onBindViewHolder(holder, named);
        assertTrue(texts(holder.view).contains("Cartoons"));
    }

    @Test
    public void eachPageOfTheShippedMenuOpensAndCardsFitTheirTextInDp() throws Exception {
        RuntimeEnvironment.setQualifiers("+xhdpi");
        // 300 characters measure 300 px here, 150 dp: the title fits the 276 dp of card text, so the subtitle keeps 2 lines
        String title = String.join("", Collections.nCopies(30, "Cartoons! "));
        server.serve("/api/collections/home_latest.json", json("{'type':'collection','results':[{'type':'category','name':'" + title + "','description':'All day'}]}"));
        // The shipped screens are restored before a new activity is built, so its menu is the
        // shipped one, and the overridden home_latest answer gives it exactly one card.
        restoreScreens();
        MainFragment shipped = (MainFragment) Robolectric.buildActivity(TvMainActivity.class).setup().get()
                .getFragmentManager().findFragmentById(R.id.content_frame);
        await(() -> cardTitles(shipped.getView()).size() == 1);
        // Sums the subtitle max lines over all card views; with one card, the total is that card's
        // 2.
        assertEquals(2, views(shipped.getView(), new ArrayList<>()).stream().filter(v -> v instanceof ZappBuilderCardView)
                .mapToInt(v -> ((ZappBuilderCardView) v).getSubtitleView().getMaxLines()).sum());
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < shipped.getAdapter().size(); i++) {
            android.app.Fragment before = shipped.getMainFragment();
            int page = i;
            shipped.setSelectedPosition(page);
            // Page 0 is already shown; for every other page, the wait lasts until it is selected
            // and its fragment has replaced the previous one.
            await(() -> page == 0 || shipped.getSelectedPosition() == page && shipped.getMainFragment() != before);
            pages.add(((Row) shipped.getAdapter().get(i)).getHeaderItem().getName());
        }
        // The shipped menu's pages in order.
        assertEquals(Arrays.asList("Home", "News", "Live", "Videos"), pages);
    }

    @Test
    public void aRightToLeftLanguageLaysTheBrowseScreenOutRightToLeft() {
        Locale locale = Locale.getDefault();
        // Arabic is a right-to-left language; the original default locale is restored in finally
        // so other tests keep it.
        Locale.setDefault(new Locale("ar"));
        try {
            MainFragment rtl = (MainFragment) Robolectric.buildActivity(TvMainActivity.class).setup().get()
                    .getFragmentManager().findFragmentById(R.id.content_frame);
            assertEquals(View.LAYOUT_DIRECTION_RTL, rtl.getView().getLayoutDirection());
        } finally {
            Locale.setDefault(locale);
        }
    }

    static String json(String singleQuoted) {
        // Swaps every single quote for a double quote, so values written this way cannot contain
        // an apostrophe of their own.
        return singleQuoted.replace('\'', '"');
    }

    static boolean logged(String text) {
        // Matches the start of any log message, under any tag.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(text));
    }

    static List<String> cardTitles(View root) {
        return views(root, new ArrayList<>()).stream().filter(v -> v instanceof ZappBuilderCardView)
                .map(v -> ((ZappBuilderCardView) v).getTitleView().getText().toString()).collect(Collectors.toList());
    }

    static List<String> texts(View root) {
        return views(root, new ArrayList<>()).stream().filter(v -> v instanceof TextView && v.getVisibility() == View.VISIBLE)
                .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    /**
     * Pre-order: a view is added before its children, all into the same list, which is returned
     * for chaining.
     */
    static List<View> views(View view, List<View> into) {
        into.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Runs the main looper (and its clock) until done holds: the API answers come from another thread. */
    static void await(BooleanSupplier done) {
        // A ten-second wall-clock limit; idleFor also moves the looper clock forward 20 ms each
        // round, so delayed posts run as well.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
