package com.calletro.genericapp.zapp;

import android.content.Context;
import android.util.Log;

import com.calletro.app.CustomApplication;
import com.calletro.genericapp.zapp.model.ZappScreen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the UI builder screens of the app. They are read once, on first use, from the asset
 * screens.json (a JSON array of ZappScreen objects).
 */
public class ScreensManager {

    private static final String TAG = ScreensManager.class.getSimpleName();
    static final String SCREENS_ASSET = "screens.json";

    private static ScreensManager instance;

    private List<ZappScreen> screens;

    public static synchronized ScreensManager getInstance() {
        if (instance == null) {
            instance = new ScreensManager();
        }
        return instance;
    }

    private ScreensManager() {
    }

    /**
     * All screens in the order of the JSON; empty when no screens could be read.
     */
    public synchronized List<ZappScreen> getScreens() {
        if (screens == null) {
            Context context = CustomApplication.getAppContext();
            // Before the application has started there is nothing to read from yet.
            if (context == null) {
                return new ArrayList<>();
            }
            screens = readAsset(context);
        }
        return screens;
    }

    /**
     * Replaces the screens with those of the given JSON array (the same form as screens.json).
     */
    public synchronized void loadScreens(String screensJson) {
        List<ZappScreen> parsed = new Gson().fromJson(screensJson, new TypeToken<ArrayList<ZappScreen>>() {
        }.getType());
        screens = parsed != null ? parsed : new ArrayList<>();
    }

    /**
     * The first screen marked isHome, or null when none is.
     */
    public ZappScreen getHomeScreen() {
        for (ZappScreen screen : getScreens()) {
            if (screen.isHome) {
                return screen;
            }
        }
        return null;
    }

    /**
     * The screen with this id, or null when there is none.
     */
    public ZappScreen getScreenForID(String screenId) {
        if (screenId != null) {
            for (ZappScreen screen : getScreens()) {
                if (screenId.equals(screen.screenId)) {
                    return screen;
                }
            }
        }
        return null;
    }

    private List<ZappScreen> readAsset(Context context) {
        List<ZappScreen> result = null;
        try (InputStream in = context.getAssets().open(SCREENS_ASSET);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            result = new Gson().fromJson(reader, new TypeToken<ArrayList<ZappScreen>>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, "couldn't read " + SCREENS_ASSET + ": " + e.getMessage());
        }
        return result != null ? result : new ArrayList<>();
    }
}
