/*
 * Loads a one-entry Atom feed from a LocalServer through AtomFeedRepository, builds a MediaItem
 * from its entry, then writes the item to a Parcel and reads a copy back through CREATOR. The test
 * checks that the fields survive the round trip. It also shows that the url scheme link differs:
 * the original takes it from the shareUrlScheme extension, while the copy builds an audioPlayer
 * link from its fields.
 */
package com.calletro.player.audio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;

import com.calletro.atom.model.APAtomEntry;
import com.calletro.atom.model.APAtomFeed;
import com.calletro.genericapp.components.data.AtomFeedRepository;
import com.calletro.model.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaItemTest {

    /**
     * Judged by the assertions: the feed title becomes the parent title, summary becomes the
     * album, content src the media url, the image_base item the thumbnail, and link href the share
     * url.
     */
    private static final String FEED = "{\"title\":\"Morning Show\",\"entry\":[{\"id\":\"e1\",\"title\":\"Episode 1\","
            + "\"summary\":\"First\",\"published\":\"2024-01-02\",\"link\":{\"href\":\"http://s/e1\"},"
            + "\"content\":{\"src\":\"http://s/e1.mp3\"},\"media_group\":[{\"type\":\"image\",\"media_item\":"
            + "[{\"key\":\"image_base\",\"src\":\"http://s/e1.jpg\"}]}],\"extensions\":{\"shareUrlScheme\":\"episode/e1\"}}]}";

    /**
     * Served from the field initializer so it is ready before the test runs; this is why the
     * constructor declares Exception.
     */
    private final LocalServer server = new LocalServer().serve("/feed.json", FEED);

    public MediaItemTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void itemFromAServedAtomEntrySurvivesAParcelRoundTrip() {
        List<APAtomFeed> feeds = new ArrayList<>();
        // The feed reaches the list asynchronously, so the next line polls until it arrives.
        new AtomFeedRepository(server.url("/feed.json")).fetchData().subscribe(feeds::add);
        LocalServer.await(() -> !feeds.isEmpty());
        APAtomEntry entry = feeds.get(0).getEntries().get(0);

        MediaItem item = new MediaItem(entry, true, false);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Reading starts where writing ended unless the position is reset to 0 first.
        parcel.setDataPosition(0);
        MediaItem copy = MediaItem.CREATOR.createFromParcel(parcel);

        assertEquals("Episode 1", copy.getTitle());
        assertEquals("2024-01-02", copy.getDate());
        assertEquals("Morning Show", copy.getParentTitle());
        assertEquals("First", copy.getAlbum());
        assertEquals("http://s/e1.mp3", copy.getMediaUrl());
        assertEquals("http://s/e1.jpg", copy.getThumbnailUrl());
        assertEquals("http://s/e1", copy.getShareUrl());
        assertEquals(1, copy.getMediaType());
        assertFalse(copy.isLive());
        assertTrue(copy.isEqualToPlayable(item));
        // the url scheme extension is not parcelled: the copy's link is built from its fields
        assertEquals("calletro://episode/e1", item.getUrlSchemeLink("calletro"));
        // The playable id is null after the round trip, so the copy's link falls back to the
        // audioPlayer form with mediaUrl as a query parameter.
        assertNull(copy.getPlayableId());
        Uri link = Uri.parse(copy.getUrlSchemeLink("calletro"));
        assertEquals("audioPlayer", link.getAuthority());
        assertEquals("http://s/e1.mp3", link.getQueryParameter("mediaUrl"));

    }
}
