package com.calletro.notificationcenter;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class APInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "APInstanceIDListenerService";

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(getApplicationContext(), APRegistrationIntentService.class);
        startService(intent);
    }
}
