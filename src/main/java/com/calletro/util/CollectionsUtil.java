package com.calletro.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionsUtil {

	/**
	 * A copy to iterate over while the original may change; null gives an empty list.
	 */
	public static <T> List<T> getIterationSafeList(List<T> list) {
		return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
	}
}
