package com.calletro.genericapp.androidTv;

import com.calletro.genericapp.androidTv.interfaces.Screen;
import com.calletro.genericapp.zapp.ScreensManager;

import java.util.List;

/**
 * The UI builder screens of the TV app, read from ScreensManager on each call.
 */
public class TvScreensManager {

    private static TvScreensManager instance;

    public static synchronized TvScreensManager getInstance() {
        if (instance == null) {
            instance = new TvScreensManager();
        }
        return instance;
    }

    private TvScreensManager() {
    }

    private List<UiBuilderScreen> getScreens() {
        return UiBuilderScreen.decorateZappScreens(ScreensManager.getInstance().getScreens());
    }

    /**
     * The id of the first home screen, or null when there is none.
     */
    public String findHomeScreenKey() {
        for (Screen screen : getScreens()) {
            if (screen.isHomeScreen()) {
                return screen.getId();
            }
        }
        return null;
    }

    /**
     * The screen with this id, or null when there is none.
     */
    public Screen getScreenForID(String id) {
        if (id != null) {
            for (Screen screen : getScreens()) {
                if (id.equals(screen.getId())) {
                    return screen;
                }
            }
        }
        return null;
    }

    /**
     * A copy of the screen with this id, so the caller may change its components; null when
     * there is none.
     */
    public Screen getScreenInstanceFromID(String id) {
        Screen screen = getScreenForID(id);
        return screen != null ? screen.clone() : null;
    }
}
