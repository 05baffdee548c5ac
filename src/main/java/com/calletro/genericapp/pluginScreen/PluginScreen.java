/*
 * Contract for a screen that can present itself from a context, extra properties and an atom
 * entry.
 */
package com.calletro.genericapp.pluginScreen;

import android.content.Context;

import com.calletro.atom.model.APAtomEntry;

import java.util.HashMap;

public interface PluginScreen {

    void present(Context context, HashMap<String, Object> extraProps, APAtomEntry entry, boolean hostedWithinZappContainer);

}
