/*
 * Chains the asynchronous start-up steps by recursion on an index. Each hook gets a listener that
 * fires once and calls the step for the next index; reaching the end of the list moves on to the
 * next phase. The order is all startup hooks, then all application-ready hooks, then the optional
 * toolbar preload, then the optional account load. Each later step opens the main activity on
 * success and failure alike. onCreate fills the hooks list once, and every step reads it.
 */
package com.calletro.activities.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calletro.genericapp.activities.GenericMainFragmentActivity;
import com.calletro.genericapp.zapp_root.ZappNavigationDataManager;
import com.calletro.listeners.results.SuccessListener;
import com.calletro.loader.json.APModelLoader;
import com.calletro.model.APAccount;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugin_manager.hook.ApplicationLoaderHookUpI;
import com.calletro.plugin_manager.hook.HookListener;
import com.calletro.util.AppData;
import com.calletro.util.StringUtil;
import com.calletro.util.asynctask.AsyncTaskListener;
import com.calletro.zapproot.NavigationDataLoader;
import com.calletro.zapproot.toolbar.ToolbarManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone launcher. Runs the hook plugins (each one's executeOnStartup in turn, then each
 * one's executeOnApplicationReady), preloads the legacy toolbar when the toolbar is legacy, then
 * loads the account when one is set, opens the main activity and finishes.
 */
public class AppIntroActivity extends Activity {

    private static final String TAG = AppIntroActivity.class.getSimpleName();

    private final List<ApplicationLoaderHookUpI> hooks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        for (Plugin plugin : PluginManager.getInstance().getPlugins(Plugin.Type.HOOK)) {
            Object instance = plugin.createNewInstance();
            // Plugins of another type are logged and skipped, so they take no part in either
            // phase.
            if (instance instanceof ApplicationLoaderHookUpI) {
                ApplicationLoaderHookUpI hook = (ApplicationLoaderHookUpI) instance;
                // The configuration is set before the hook joins the list, so it is in place
                // before executeOnStartup runs.
                hook.setPluginConfigurationParams(plugin.configuration);
                hooks.add(hook);
            } else {
                Log.e(TAG, "hook plugin " + plugin.identifier + " is not an ApplicationLoaderHookUpI");
            }
        }

        // With no hooks, index 0 already equals the size, so control falls straight through to the
        // ready phase and then the toolbar step.
        runStartupHook(0);
    }

    private void runStartupHook(final int index) {
        // With two hooks: runStartupHook(0) waits for hook 0, which leads to runStartupHook(1),
        // then runStartupHook(2), which meets size 2 and starts the ready phase at 0.
        if (index >= hooks.size()) {
            runApplicationReadyHook(0);
            return;
        }
        // Each call gets a fresh OnceListener, so a second report from one hook cannot advance the
        // chain twice.
        hooks.get(index).executeOnStartup(this, new OnceListener(() -> runStartupHook(index + 1)));
    }

    private void runApplicationReadyHook(final int index) {
        if (index >= hooks.size()) {
            preloadToolbarAndOpenMain();
            return;
        }
        // The ready phase hands hooks the application context, not this activity.
        hooks.get(index).executeOnApplicationReady(getApplicationContext(), new OnceListener(() -> runApplicationReadyHook(index + 1)));
    }

    private void preloadToolbarAndOpenMain() {
        if (!ToolbarManager.getInstance().isLegacy()) {
            openMainActivity();
            return;
        }
        // A failed preload leaves the legacy toolbar empty; the app opens either way.
        ZappNavigationDataManager.getInstance().preloadLegacyToolBarData(this, new NavigationDataLoader(), new SuccessListener() {
            @Override
            public void onSuccess() {
                openMainActivity();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "legacy toolbar preload failed: " + e.getMessage());
                openMainActivity();
            }
        });
    }

    private void openMainActivity() {
        // This runs from asynchronous callbacks that may arrive after the launcher has closed;
        // then nothing is opened.
        if (isFinishing()) {
            return;
        }
        String accountId = AppData.getProperty("accountId");
        // With no account id, the account load is skipped.
        if (StringUtil.isEmpty(accountId)) {
            startMainActivity();
            return;
        }
        // The account names the ad providers that the default banner needs; the app opens either way.
        new APModelLoader<>(new AsyncTaskListener<APAccount>() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onTaskComplete(APAccount account) {
                // The account is stored before the main activity starts, so it is already set
                // there.
                AppData.getInstance().setAccount(account);
                startMainActivity();
            }

            @Override
            public void handleException(Exception e) {
                Log.e(TAG, "account load failed: " + e.getMessage());
                startMainActivity();
            }
        }, "accounts/" + accountId + ".json", APAccount.class).loadBean();
    }

    private void startMainActivity() {
        startActivity(new Intent(this, GenericMainFragmentActivity.class));
        // Finishing removes the launcher, so back from the main activity does not return here.
        finish();
    }

    /**
     * A hook may report more than once (for example on each loss of network); only the first
     * report moves on.
     */
    private static class OnceListener implements HookListener {
        private final Runnable next;
        /**
         * Starts false. The first onHookFinished sets it, so later reports do nothing.
         */
        private boolean finished;

        OnceListener(Runnable next) {
            this.next = next;
        }

        @Override
        public void onHookFinished() {
            if (!finished) {
                finished = true;
                next.run();
            }
        }
    }
}
