package com.calletro.util;

import java.util.Locale;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * "true" (any case) and "1" are true; anything else, null included, is false.
	 */
	public static boolean booleanValue(String str) {
		return "true".equalsIgnoreCase(str) || "1".equals(str);
	}

	/**
	 * Formats a duration given in whole seconds as "m:ss", or "h:mm:ss" when it has hours or
	 * alwaysShowHours is set. A null, empty or non-numeric duration gives "".
	 */
	public static String parseDuration(String durationInSeconds, boolean alwaysShowHours) {
		long seconds;
		try {
			seconds = (long) Double.parseDouble(durationInSeconds.trim());
		} catch (Exception e) {
			return "";
		}
		long hours = seconds / 3600;
		long minutes = (seconds % 3600) / 60;
		long secs = seconds % 60;
		if (hours > 0 || alwaysShowHours) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%d:%02d", minutes, secs);
	}
}
