package com.calletro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	private static final String ORDER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";

	/**
	 * An ISO 8601 date with offset ("2024-05-01T20:00:00+02:00") to a Date; null when the text
	 * is missing or not in that form.
	 */
	public static Date getOrderDate(String date) {
		if (StringUtil.isEmpty(date)) {
			return null;
		}
		try {
			return new SimpleDateFormat(ORDER_DATE_FORMAT, Locale.US).parse(date);
		} catch (ParseException e) {
			APLogger.error(DateUtil.class.getSimpleName(), "Bad date: " + date);
			return null;
		}
	}
}
