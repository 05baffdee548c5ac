package com.calletro.genericapp.androidTv.helpers;

import android.app.Activity;

import com.calletro.authprovider.AuthenticationProviderBaseHandler;
import com.calletro.authprovider.AuthenticationProviderUtil;
import com.calletro.model.APVodItem;

/**
 * Decides whether an item needs a sign-in before it plays, and starts that sign-in.
 */
public class Authenticator {

    private APVodItem item;
    private Activity activity;
    private String providerId;

    /**
     * True when the user must sign in with one of the item's providers first; the item and
     * activity are kept for startAuthenticationFlow.
     */
    public boolean shouldStartAuthenticationFlow(APVodItem item, Activity activity) {
        this.item = item;
        this.activity = activity;
        this.providerId = AuthenticationProviderUtil.getProviderToAuthenticate(item);
        return providerId != null;
    }

    /**
     * Opens the sign-in screen of the provider found by shouldStartAuthenticationFlow; its result
     * comes back to the activity's onActivityResult.
     */
    public void startAuthenticationFlow() {
        AuthenticationProviderUtil.startAuthenticationFlow(activity, item, providerId);
    }

    /**
     * The handler of a sign-in result for the item.
     */
    public AuthenticationProviderBaseHandler getAuthenticationHandler(APVodItem item, Activity activity) {
        return new AuthenticationProviderBaseHandler(activity, item);
    }
}
