package com.calletro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void durationsAreFormattedFromSeconds() {
		assertEquals("1:05", StringUtil.parseDuration("65", false));
		assertEquals("1:01:01", StringUtil.parseDuration("3661", false));
		assertEquals("0:00:09", StringUtil.parseDuration("9", true));
		assertEquals("", StringUtil.parseDuration("soon", false));
		assertEquals("", StringUtil.parseDuration(null, false));
	}

	@Test
	public void localesParseAndCompare() {
		assertEquals(new Locale("en", "US"), BroadcastersUtil.getLocaleFromString("en-US"));
		assertNull(BroadcastersUtil.getLocaleFromString(""));
		assertTrue(BroadcastersUtil.localLangAndCountyAreEqual(new Locale("fr"), new Locale("fr")));
		assertFalse(BroadcastersUtil.localLangAndCountyAreEqual(null, new Locale("fr")));
		assertFalse(BroadcastersUtil.localLangAndCountyAreEqual(new Locale("fr", "CA"), new Locale("fr")));
	}

	@Test
	public void unavailableLanguageIsNotSavedWithValidation() {
		AppData.setLocale(new Locale("fr"), true);
		AppData.setLocale(new Locale("xx"), true);
		assertEquals(new Locale("fr"), AppData.getLocale());
	}

	@Test
	public void missingResourcesGiveZero() {
		assertEquals(0, OSUtil.getLayoutResourceIdentifier(null));
		assertEquals(0, OSUtil.getStringResourceIdentifier("no_such_string"));
		assertTrue(OSUtil.getStringResourceIdentifier("scheme_url_prefix") > 0);
	}

	@Test
	public void crashOfEarlierRunIsReportedOnce() {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("crash_report", Context.MODE_PRIVATE).edit()
				.putString("last_crash", "java.lang.IllegalStateException: boom").commit();

		APCrashUtil.checkForCrashes(context);
		APCrashUtil.checkForCrashes(context);

		int reports = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APCrashUtil")) {
			reports += item.msg.contains("boom") ? 1 : 0;
		}
		assertEquals(1, reports);
	}
}
