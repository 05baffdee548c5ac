// Stand-in for React Native's JavaOnlyMap (com.facebook.react.bridge). React Native cannot be had or
// run here (DESIGN.md §3). A ReadableMap built in Java, as the JS side would hand one over.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements ReadableMap {

	private final Map<String, Object> backingMap = new LinkedHashMap<>();

	public static JavaOnlyMap of(Object... keysAndValues) {
		JavaOnlyMap map = new JavaOnlyMap();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.backingMap.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	@Override
	public String toString() {
		return backingMap.toString();
	}
}
