package com.calletro.authprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calletro.authprovider.signin.SignInActivity;
import com.calletro.genericapp.androidTv.TvMainActivity;
import com.calletro.genericapp.androidTv.helpers.Authenticator;
import com.calletro.model.APModel;
import com.calletro.model.APVodItem;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationFlowTest {

    private TvMainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        SignInActivity.setNextResult(Activity.RESULT_CANCELED, null);
    }

    private static APVodItem item(String json) {
        return (APVodItem) new Gson().fromJson(json, APModel.class);
    }

    /** Runs the sign-in stand-in for the request and hands its answer to the TV activity. */
    private void signIn(ShadowActivity.IntentForResult request) {
        ShadowActivity signIn = shadowOf(Robolectric.buildActivity(SignInActivity.class, new Intent(request.intent)).setup().get());
        shadowOf(activity).receiveResult(request.intent, signIn.getResultCode(), signIn.getResultIntent());
    }

    /** Sign-in is asked until the provider's screen answers OK; its token then spares further sign-ins. */
    @Test
    public void signInIsAskedUntilTheProviderAnswersOk() {
        APVodItem item = item("{\"type\":\"vod_item\",\"id\":\"v3\",\"stream_url\":\"http://s/v3.m3u8\","
                + "\"authorization_providers_ids\":[\"prov\"]}");
        Authenticator authenticator = new Authenticator();
        assertTrue(authenticator.shouldStartAuthenticationFlow(item, activity));
        authenticator.startAuthenticationFlow();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AuthenticationProviderUtil.AUTH_PROVIDER_RESULT_CODE, request.requestCode);
        assertEquals(AuthenticationProviderUtil.ACTION_SIGN_IN, request.intent.getAction());
        shadowOf(activity).clearNextStartedActivities();

        // not signed in: nothing plays and the item still asks for a sign-in
        signIn(request);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(authenticator.shouldStartAuthenticationFlow(item, activity));

        SignInActivity.setNextResult(Activity.RESULT_OK, "token-1");
        signIn(request);
        assertEquals("token-1", AuthenticationProviderUtil.getToken("prov"));
        assertFalse(authenticator.shouldStartAuthenticationFlow(item, activity));
    }
}
