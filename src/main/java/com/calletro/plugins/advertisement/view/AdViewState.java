/*
 * The states an advertisement plug-in reports to its AdView through stateChanged.
 */
package com.calletro.plugins.advertisement.view;

public enum AdViewState {
	LOADING,
	LOADED,
	FAILED,
	OPENED,
	CLOSED,
	LEFT
}
