package com.calletro.loader.json;

import static org.junit.Assert.assertEquals;

import com.calletro.model.APCategory;
import com.calletro.model.APChannel;
import com.calletro.model.APCollection;
import com.calletro.model.APModel;
import com.calletro.model.APVodItem;
import com.calletro.model.LocalServer;
import com.calletro.model.interfaces.Collectable;
import com.calletro.util.AppData;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.exception.APException;
import com.google.gson.Gson;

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
            .serve("/api/collections/home.json", "{\"type\":\"collection\",\"id\":\"home\",\"name\":\"Home\",\"results\":["
                    + "{\"type\":\"channel\",\"id\":\"c1\",\"name\":\"News\",\"next_program\":{\"name\":\"Evening\"}},"
                    + "{\"type\":\"category\",\"id\":\"k1\",\"name\":\"Kids\"},{\"id\":\"v1\",\"duration\":\"90\"}]}")
            .serve("/api/channels/c1.json", "{\"type\":\"channel\",\"id\":\"c1\",\"stream_url\":\"http://s/c1.m3u8\"}");
    private final List<Object> answers = new ArrayList<>();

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
    public void collectionResultsAreReadAsTheModelsTheirTypeNames() {
        new APCollectionLoader(this.<APCollection>listener(), "home").loadBean();
        LocalServer.await(() -> !answers.isEmpty());

        APCollection collection = (APCollection) answers.get(0);
        List<Collectable> results = collection.getResults();
        assertEquals(APChannel.class, results.get(0).getClass());
        assertEquals("Evening", ((APChannel) results.get(0)).getNext_program().getName());
        assertEquals(APCategory.class, results.get(1).getClass());
        assertEquals(APVodItem.class, results.get(2).getClass());
        assertEquals("90", ((APVodItem) results.get(2)).getDuration());

        // written and read back as a plain model, it keeps its classes
        APModel copy = new Gson().fromJson(new Gson().toJson(collection), APModel.class);
        assertEquals(APChannel.class, ((APCollection) copy).getResults().get(0).getClass());
    }

    @Test
    public void channelIsLoadedForTheAccountAndAMissingOneFails() {
        new APChannelLoader(this.<APChannel>listener(), "c1", "acc 1").loadBean();
        LocalServer.await(() -> answers.size() == 1);
        new APChannelLoader(this.<APChannel>listener(), "c2", null).loadBean();
        LocalServer.await(() -> answers.size() == 2);

        assertEquals("/api/channels/c1.json?account_id=acc%201", server.requests.get(0));
        assertEquals("http://s/c1.m3u8", ((APChannel) answers.get(0)).getStream_url());
        assertEquals("404", ((APException.APConnectionException) answers.get(1)).getCode());
    }
}
