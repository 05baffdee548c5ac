package com.calletro.plugins.advertisement.view;

import android.view.View;

/**
 * Where an advertisement plug-in reports its ad: the loaded ad's view, a failure, and each state.
 */
public interface AdView {

	void stateChanged(AdViewState state);

	void adLoaded(View view);

	void adLoadFailed(Exception exception);
}
