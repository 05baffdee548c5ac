// Stand-in for an authentication provider's sign-in screen (the provider's own plug-in, a sign-in
// service this project does not have). It answers at once: "not signed in" (RESULT_CANCELED) unless
// a call to setNextResult says otherwise. The result carries the request's item and provider id
// back, and the token when signed in.
package com.calletro.authprovider.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calletro.authprovider.AuthenticationProviderUtil;

public class SignInActivity extends Activity {

    private static int nextResultCode = RESULT_CANCELED;
    private static String nextToken;

    public static void setNextResult(int resultCode, String token) {
        nextResultCode = resultCode;
        nextToken = token;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent data = new Intent();
        data.putExtra(AuthenticationProviderUtil.MODEL_KEY, request.getSerializableExtra(AuthenticationProviderUtil.MODEL_KEY));
        data.putExtra(AuthenticationProviderUtil.PROVIDER_ID_KEY, request.getStringExtra(AuthenticationProviderUtil.PROVIDER_ID_KEY));
        if (nextResultCode == RESULT_OK) {
            data.putExtra(AuthenticationProviderUtil.TOKEN_KEY, nextToken);
        }
        setResult(nextResultCode, data);
        finish();
    }
}
