/*
 * When the instance ID token is refreshed, queues APRegistrationIntentService as job work under
 * one fixed job id, so the new token is fetched and registered in the background.
 */
package com.calletro.notificationcenter;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class APInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "APInstanceIDListenerService";
    private static final int REGISTRATION_JOB_ID = 1000;

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(getApplicationContext(), APRegistrationIntentService.class);
        APRegistrationIntentService.enqueueWork(getApplicationContext(), APRegistrationIntentService.class, REGISTRATION_JOB_ID, intent);
    }
}
