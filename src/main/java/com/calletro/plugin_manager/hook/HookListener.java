package com.calletro.plugin_manager.hook;

/**
 * Told by a hook plugin that its work at this stage is done, so the app may go on.
 */
public interface HookListener {

	void onHookFinished();
}
