package com.calletro.util;

import java.util.Locale;

public class BroadcastersUtil {

	/**
	 * "en", "en_US" or "en-US" to a Locale; null for a null or empty string.
	 */
	public static Locale getLocaleFromString(String localeString) {
		if (StringUtil.isEmpty(localeString)) {
			return null;
		}
		String[] parts = localeString.split("[_-]");
		return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
	}

	/** Same language and country; null equals only null. */
	public static boolean localLangAndCountyAreEqual(Locale oldLocale, Locale newLocale) {
		if (oldLocale == null || newLocale == null) {
			return oldLocale == newLocale;
		}
		return oldLocale.getLanguage().equals(newLocale.getLanguage())
				&& oldLocale.getCountry().equals(newLocale.getCountry());
	}
}
