/*
 * Tests APChannelLoader against a LocalServer serving one channel at /api/channels/c1.json. Each
 * instance points api_base_url at the server's /api path, collects every result or exception from
 * its listeners in one list, and waits for each answer before the next load, so list positions
 * follow call order.
 */
package com.calletro.loader.json;

import static org.junit.Assert.assertEquals;

import com.calletro.model.APChannel;
import com.calletro.model.LocalServer;
import com.calletro.util.AppData;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.exception.APException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class APModelLoaderTest {

    private final LocalServer server = new LocalServer()
            .serve("/api/channels/c1.json", "{\"type\":\"channel\",\"id\":\"c1\",\"stream_url\":\"http://s/c1.m3u8\"}");
    private final List<Object> answers = new ArrayList<>();

    /**
     * Declared because the server field's initializer can throw IOException.
     */
    public APModelLoaderTest() throws Exception {
    }

    @Before
    public void setUp() {
        AppData.setProperty("api_base_url", server.url("/api"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> AsyncTaskListener<T> listener() {
        return new AsyncTaskListener<T>() {
            public void onTaskStart() {
            }

            public void onTaskComplete(T result) {
                answers.add(result);
            }

            public void handleException(Exception e) {
                answers.add(e);
            }
        };
    }

    @Test
    public void channelIsLoadedForTheAccountAndAMissingOneFails() {
        new APChannelLoader(this.<APChannel>listener(), "c1", "acc 1").loadBean();
        LocalServer.await(() -> answers.size() == 1);
        new APChannelLoader(this.<APChannel>listener(), "c2", null).loadBean();
        LocalServer.await(() -> answers.size() == 2);

        // The account id goes out as a URL-encoded account_id query parameter, so the space in
        // "acc 1" arrives as %20.
        assertEquals("/api/channels/c1.json?account_id=acc%201", server.requests.get(0));
        assertEquals("http://s/c1.m3u8", ((APChannel) answers.get(0)).getStream_url());
        // Nothing is served for c2, so the server answers 404 and the listener receives a
        // connection exception carrying that code.
        assertEquals("404", ((APException.APConnectionException) answers.get(1)).getCode());
    }
}
