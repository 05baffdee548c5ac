package com.calletro.player;

import android.os.AsyncTask;
import android.util.Log;

import com.calletro.model.APChannel;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.util.exception.APException;
import com.calletro.util.server.ServerUtil;

import java.util.ArrayList;

/**
 * Background process that parses the incoming stream url which possibly consists of
 * one or more URLs separated by ;
 */
public class StreamUrlParser extends AsyncTask<String, Void, Boolean> {

        private AsyncTaskListener<Boolean> listener;
        private APChannel channel;

    public StreamUrlParser (APChannel channel, AsyncTaskListener<Boolean> listener) {
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String url = params[0];
        String params_to_append = params[1];
        // Extra params are joined with "&", so "s?id=1" plus "t=2" gives "s?id=1&t=2".
        url += StringUtil.isEmpty(params_to_append) ? "" : "&" + params_to_append;
        try {
            String response = ServerUtil.doGet(url);
            String[] streams = response.split(";");
            if (streams.length > 0) {
                // The first part, untrimmed, becomes the main stream.
                channel.setStream_url(streams[0]);
                if (streams.length > 1) {
                    // The remaining parts are trimmed, then the main one follows, so "a;b;c" gives
                    // main "a" and alternatives [b, c, a].
                    ArrayList<String> alternatives = new ArrayList<String>(streams.length);
                    int index = 0;
                    for (String stream : streams) {
                        if (index++ > 0) {
                            alternatives.add(stream.trim());
                        }
                    }
                    // the main stream URL is appended at the end of the alternative list
                    alternatives.add(streams[0]);
                    channel.setAlternativeStreams(alternatives);
                }
            }
        } catch (APException.APConnectionException e) {
            Log.e(this.getClass().getSimpleName(), "Failed to parse strem url " + url);
            Log.e(this.getClass().getSimpleName(), "Failed to parse strem url " + e.getMessage());
            // A connection failure leaves the channel as it was, and the listener gets false.
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread once doInBackground returns.
        listener.onTaskComplete(result);
    }
}
