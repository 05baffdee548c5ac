/*
 * Maps each header layout constant to a lowercase string name, held in one public static HashMap
 * that the static initializer fills when the class loads. The keys are the constants' name()
 * strings, not the enum values, so lookups must pass a String such as "HEADER_01". Each of the 35
 * constants gets exactly one entry. A key that was never put returns null, and because the map is
 * a plain mutable HashMap, any caller can add, replace or remove entries at run time.
 */
package com.calletro.genericapp.components.styles;

import java.util.HashMap;

public class HeaderStyle {

	/**
	 * Adding a constant here also needs a matching put in the static block, or looking up its name
	 * returns null.
	 */
	public enum LayoutType {
		HEADER_01,

		HEADER_02,

		HEADER_03,

		/**
		 * A LAYOUT_NN_HEADER_NN constant pairs a layout number with a header number, and the
		 * numbering has gaps: there is no layout 02, and layout 04 has headers 01 and 03 only.
		 */
		LAYOUT_01_HEADER_01,

		LAYOUT_01_HEADER_02,

		LAYOUT_01_HEADER_03,
		
		LAYOUT_03_HEADER_01,
		
		LAYOUT_03_HEADER_02,

		LAYOUT_04_HEADER_01,
		
		LAYOUT_04_HEADER_03,

		LAYOUT_05_HEADER_01,

		LAYOUT_05_HEADER_02,

		LAYOUT_06_HEADER_01,

		LAYOUT_06_HEADER_02,

		LAYOUT_06_HEADER_03,

		LAYOUT_06_HEADER_04,

		LAYOUT_06_HEADER_05,

		LAYOUT_06_HEADER_06,

		LAYOUT_07_HEADER_01,

		LAYOUT_07_HEADER_02,

		LAYOUT_07_HEADER_03,

		LAYOUT_07_HEADER_04,

		LAYOUT_07_HEADER_05,

		LAYOUT_07_HEADER_06,

		LAYOUT_07_HEADER_07,

		LAYOUT_07_HEADER_08,

		LAYOUT_07_HEADER_09,

		LAYOUT_DANUBE_HEADER_01,

		LAYOUT_DANUBE_HEADER_02,

		LAYOUT_DANUBE_HEADER_03,
		
		LAYOUT_DANUBE_HEADER_04,

		LAYOUT_DANUBE_HEADER_05,

		LAYOUT_DANUBE_HEADER_06,

		LAYOUT_DANUBE_HEADER_07,

		LAYOUT_LITTLE_MIAMI_HEADER_01

	}

	/**
	 * Keyed by LayoutType.name() rather than by the enum itself, so a caller holding a plain
	 * string can look up its value without parsing it back into an enum.
	 */
	public static HashMap<String, String> layouts = new HashMap<String, String>();

	static {

		// For example, LayoutType.HEADER_01.name() yields "HEADER_01", which maps to
		// "component_header_01". Numbered layouts insert "layout_NN_" in front of that same
		// pattern.
		layouts.put(LayoutType.HEADER_01.name(), "component_header_01");
		layouts.put(LayoutType.HEADER_02.name(), "component_header_02");
		layouts.put(LayoutType.HEADER_03.name(), "component_header_03");
		layouts.put(LayoutType.LAYOUT_01_HEADER_01.name(), "layout_01_component_header_01");
		layouts.put(LayoutType.LAYOUT_01_HEADER_02.name(), "layout_01_component_header_02");
		layouts.put(LayoutType.LAYOUT_01_HEADER_03.name(), "layout_01_component_header_03");
		layouts.put(LayoutType.LAYOUT_03_HEADER_01.name(), "layout_03_component_header_01");
		layouts.put(LayoutType.LAYOUT_03_HEADER_02.name(), "layout_03_component_header_02");
		layouts.put(LayoutType.LAYOUT_04_HEADER_01.name(), "layout_04_component_header_01");
		layouts.put(LayoutType.LAYOUT_04_HEADER_03.name(), "layout_04_component_header_03");
		layouts.put(LayoutType.LAYOUT_05_HEADER_01.name(), "layout_05_component_header_01");
		layouts.put(LayoutType.LAYOUT_05_HEADER_02.name(), "layout_05_component_header_02");
		layouts.put(LayoutType.LAYOUT_06_HEADER_01.name(), "layout_06_component_header_01");
		layouts.put(LayoutType.LAYOUT_06_HEADER_02.name(), "layout_06_component_header_02");
		layouts.put(LayoutType.LAYOUT_06_HEADER_03.name(), "layout_06_component_header_03");
		layouts.put(LayoutType.LAYOUT_06_HEADER_04.name(), "layout_06_component_header_04");
		layouts.put(LayoutType.LAYOUT_06_HEADER_05.name(), "layout_06_component_header_05");
		layouts.put(LayoutType.LAYOUT_06_HEADER_06.name(), "layout_06_component_header_06");
		layouts.put(LayoutType.LAYOUT_07_HEADER_01.name(), "layout_07_component_header_01");
		layouts.put(LayoutType.LAYOUT_07_HEADER_02.name(), "layout_07_component_header_02");
		layouts.put(LayoutType.LAYOUT_07_HEADER_03.name(), "layout_07_component_header_03");
		layouts.put(LayoutType.LAYOUT_07_HEADER_04.name(), "layout_07_component_header_04");
		layouts.put(LayoutType.LAYOUT_07_HEADER_05.name(), "layout_07_component_header_05");
		layouts.put(LayoutType.LAYOUT_07_HEADER_06.name(), "layout_07_component_header_06");
		layouts.put(LayoutType.LAYOUT_07_HEADER_07.name(), "layout_07_component_header_07");
		layouts.put(LayoutType.LAYOUT_07_HEADER_08.name(), "layout_07_component_header_08");
		layouts.put(LayoutType.LAYOUT_07_HEADER_09.name(), "layout_07_component_header_09");

		// Values for the named layouts leave out the "component" segment, giving
		// "layout_danube_header_01" rather than "layout_danube_component_header_01". So no single
		// rule turns every key into its value, and each entry must be written out.
		layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_01.name(), "layout_danube_header_01");
		layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_02.name(), "layout_danube_header_02");
		layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_03.name(), "layout_danube_header_03");
		layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_04.name(), "layout_danube_header_04");
		layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_05.name(), "layout_danube_header_05");
		layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_06.name(), "layout_danube_header_06");
		layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_07.name(), "layout_danube_header_07");

		// The only entry for this layout; its value follows the named-layout pattern without
		// "component".
		layouts.put(LayoutType.LAYOUT_LITTLE_MIAMI_HEADER_01.name(), "layout_little_miami_header_01");

		
	}
}
