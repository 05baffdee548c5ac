/*
 * Tests StreamUrlParser against a LocalServer. It sends a request built from the url plus the
 * extra "t=2" query, then splits the semicolon-separated answer into the channel's main stream and
 * its alternatives. A failed request answers false and leaves the channel as it was. parse blocks
 * in LocalServer.await until the listener has stored a result.
 */
package com.calletro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calletro.model.APChannel;
import com.calletro.model.LocalServer;
import com.calletro.util.asynctask.AsyncTaskListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StreamUrlParserTest {

    private final LocalServer server = new LocalServer();
    /**
     * One-element array so the anonymous listener can write to it; null means the task has not
     * completed yet.
     */
    private final Boolean[] result = {null};

    /**
     * Needed only to declare Exception, which the LocalServer created in the field initializer can
     * throw; Java requires every constructor to declare it.
     */
    public StreamUrlParserTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void parse(APChannel channel, String url) {
        new StreamUrlParser(channel, new AsyncTaskListener<Boolean>() {
            public void onTaskStart() {
            }

            public void onTaskComplete(Boolean done) {
                result[0] = done;
            }

            public void handleException(Exception e) {
            }
        }).execute(url, "t=2");
        LocalServer.await(() -> result[0] != null);
    }

    @Test
    public void servedStreamAnswerFillsTheChannelsStreams() {
        server.serve("/stream", "http://s/main.m3u8; http://s/alt1.m3u8 ;http://s/alt2.m3u8");
        APChannel channel = new APChannel();

        parse(channel, server.url("/stream?id=1"));

        assertTrue(result[0]);
        // "/stream?id=1" already has a query, so the "t=2" passed to execute is joined with "&".
        assertEquals("/stream?id=1&t=2", server.requests.get(0));
        assertEquals("http://s/main.m3u8", channel.getStream_url());
        // Spaces around the semicolons are trimmed, and the main stream is listed again, last,
        // among the alternatives.
        assertEquals(Arrays.asList("http://s/alt1.m3u8", "http://s/alt2.m3u8", "http://s/main.m3u8"),
                channel.getAlternativeStreams());
    }

    @Test
    public void failedRequestLeavesTheChannelAndAnswersFalse() {
        APChannel channel = new APChannel();

        // Nothing is served at /missing, so the request fails and the listener receives false.
        parse(channel, server.url("/missing?id=1"));

        assertFalse(result[0]);
        assertNull(channel.getStream_url());
        assertNull(channel.getAlternativeStreams());
    }
}
