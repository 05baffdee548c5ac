package com.calletro.authprovider;

import android.app.Activity;
import android.content.Intent;

import com.calletro.model.APVodItem;
import com.calletro.util.PreferenceUtil;
import com.calletro.util.StringUtil;

import java.util.List;

/**
 * Authentication providers: an item lists the providers that grant access to it; a provider's
 * sign-in screen (started for ACTION_SIGN_IN) returns the provider's token, which is kept in the
 * preferences.
 */
public class AuthenticationProviderUtil {

    public static final int AUTH_PROVIDER_RESULT_CODE = 4201;
    public static final String ACTION_SIGN_IN = "com.calletro.authprovider.SIGN_IN";
    public static final String MODEL_KEY = "model_key";
    public static final String PROVIDER_ID_KEY = "provider_id";
    public static final String TOKEN_KEY = "token";
    private static final String TOKEN_PREF_PREFIX = "auth_provider_token_";

    public static String getToken(String providerId) {
        return PreferenceUtil.getInstance().getStringPref(TOKEN_PREF_PREFIX + providerId, null);
    }

    public static void setToken(String providerId, String token) {
        PreferenceUtil.getInstance().setStringPref(TOKEN_PREF_PREFIX + providerId, token);
    }

    /**
     * The provider the user must sign in with to play the item, or null when the item is free or
     * a token of one of its providers is kept.
     */
    public static String getProviderToAuthenticate(APVodItem item) {
        List<String> providerIds = item.getAuthorization_providers_ids();
        if (providerIds == null || providerIds.isEmpty()) {
            return null;
        }
        for (String providerId : providerIds) {
            if (StringUtil.isNotEmpty(getToken(providerId))) {
                return null;
            }
        }
        return providerIds.get(0);
    }

    /**
     * Opens the provider's sign-in screen for AUTH_PROVIDER_RESULT_CODE; the item comes back in
     * the result's MODEL_KEY extra.
     */
    public static void startAuthenticationFlow(Activity activity, APVodItem item, String providerId) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(MODEL_KEY, item);
        intent.putExtra(PROVIDER_ID_KEY, providerId);
        activity.startActivityForResult(intent, AUTH_PROVIDER_RESULT_CODE);
    }
}
