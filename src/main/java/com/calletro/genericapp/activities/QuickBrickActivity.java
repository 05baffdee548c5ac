package com.calletro.genericapp.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calletro.genericapp.quickbrick.QuickBrickManager;
import com.calletro.util.APLogger;

/**
 * Runs the QuickBrick React Native app (assets/main.jsbundle): shows its root view once the app
 * reports it is ready. Lifecycle, back and key events go to the QuickBrickManager.
 */
public class QuickBrickActivity extends Activity implements QuickBrickManager.QBEventsListener {

    private static final String TAG = QuickBrickActivity.class.getSimpleName();
    private QuickBrickManager quickBrickManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quickBrickManager = new QuickBrickManager(this);
        quickBrickManager.setQBEventsListener(this);
        quickBrickManager.start();
    }

    @Override
    public void onShowQuickBrickView() {
        setContentView(quickBrickManager.getReactRootView());
    }

    @Override
    public void onError(Exception e) {
        APLogger.error(TAG, "QuickBrick could not start", e);
    }

    @Override
    protected void onResume() {
        super.onResume();
        quickBrickManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        quickBrickManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        quickBrickManager.onDestroy();
    }

    /**
     * Back goes to the React app first (QuickBrickManager falls back to onBackPressed, which
     * finishes the activity); debug keys go to QuickBrickManager.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quickBrickManager.onBackPressed();
            return true;
        }
        return quickBrickManager.onKeyDownDebug(keyCode) || super.onKeyDown(keyCode, event);
    }

    public QuickBrickManager getQuickBrickManager() {
        return quickBrickManager;
    }
}
