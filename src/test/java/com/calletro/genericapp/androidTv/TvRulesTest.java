package com.calletro.genericapp.androidTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calletro.genericapp.androidTv.family.DanubeFamily;
import com.calletro.genericapp.androidTv.family.Family;
import com.calletro.genericapp.androidTv.family.FamilyFactory;
import com.calletro.genericapp.androidTv.interfaces.Screen;
import com.calletro.genericapp.zapp.ScreensManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvRulesTest {

    @Test
    public void screenInstancesAreCopies() throws Exception {
        ScreensManager.getInstance().loadScreens(TvMainActivityTest.json(TvMainActivityTest.SCREENS));
        TvScreensManager screens = TvScreensManager.getInstance();
        String home = screens.findHomeScreenKey();
        assertEquals("home", home);

        Screen copy = screens.getScreenInstanceFromID(home);
        int count = copy.countComponents();
        copy.removeComponentAtIndex(0);
        assertEquals(count, screens.getScreenForID(home).countComponents());
        assertNull(screens.getScreenInstanceFromID("no such screen"));
        TvMainActivityTest.restoreScreens();
    }

    @Test
    public void familyComesFromItsName() {
        assertEquals(DanubeFamily.class, FamilyFactory.createFamily("Danube").getClass());
        assertEquals(Family.class, FamilyFactory.createFamily("other").getClass());
    }
}
