package com.calletro.notificationcenter;

import android.content.Intent;
import androidx.core.app.JobIntentService;

import com.calletro.app.CustomApplication;
import com.calletro.plugin_manager.push_plugin.PushManager;
import com.calletro.util.APLogger;
import com.calletro.util.AppData;
import com.calletro.util.StringUtil;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.iid.InstanceID;

public class APRegistrationIntentService extends JobIntentService {

    private static final String TAG = APRegistrationIntentService.class.getSimpleName();

    @Override
    public void onHandleWork(Intent intent) {
        String storedId = AppData.getGCMRegistrationId();
        try {
            // Refreshes handled by this service instance run one at a time.
            synchronized (this) {
                APLogger.debug(TAG, "onTokenRefresh");

                // The stored id is cleared while the token is fetched and put back once the fetch
                // ends, so an empty token falls back to it and a failed fetch keeps it.
                AppData.setGCMRegistrationId(null);

                InstanceID instanceID = InstanceID.getInstance(this);
                APLogger.debug(TAG, "instanceID=" + instanceID.getId());
                String token = instanceID.getToken(AppData.getProperty("googleApiProjectNumber"),
                        "GCM", null);
                APLogger.debug(TAG, "token=" + token);
                AppData.setGCMRegistrationId(storedId);

                setRegistrationId(token);
            }
        } catch (Exception e) {
            // On any failure the stored id is put back and the failure only logged, so push
            // providers are not registered for this work item.
            AppData.setGCMRegistrationId(storedId);
            APLogger.error(TAG, "Failed to complete token refresh", e);
        }
    }

    /**
     * Stores the token, passes it to Facebook app events and registers every push provider with
     * it.
     */
    protected void setRegistrationId(String token){
        // An empty token falls back to the stored registration id
        if (StringUtil.isEmpty(token)) {
            token = AppData.getGCMRegistrationId();
        }

        AppData.setGCMRegistrationId(token);

        AppEventsLogger.setPushNotificationsRegistrationId(token);

        PushManager.registerPushProviders(CustomApplication.getAppContext(), token);
    }
}
