package com.calletro.loader.json;

import android.net.Uri;

import com.calletro.model.APChannel;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;

/**
 * Loads a channel from the API: channels/&lt;id&gt;.json, for the account when one is given.
 */
public class APChannelLoader extends APModelLoader<APChannel> {

    public APChannelLoader(AsyncTaskListener<APChannel> listener, String id, String accountId) {
        super(listener, "channels/" + Uri.encode(id) + ".json"
                + (StringUtil.isEmpty(accountId) ? "" : "?account_id=" + Uri.encode(accountId)), APChannel.class);
    }
}
