package com.calletro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Records an uncaught exception before the process dies, and reports it on the next start.
 */
public class APCrashUtil {

	private static final String TAG = APCrashUtil.class.getSimpleName();
	private static final String CRASH_PREFS = "crash_report";
	private static final String LAST_CRASH = "last_crash";

	/**
	 * Logs and clears a crash recorded by an earlier run, then installs the recorder.
	 */
	public static void checkForCrashes(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(CRASH_PREFS, Context.MODE_PRIVATE);
		String lastCrash = prefs.getString(LAST_CRASH, null);
		if (lastCrash != null) {
			APLogger.error(TAG, "The previous run crashed:\n" + lastCrash);
			prefs.edit().remove(LAST_CRASH).apply();
		}

		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof CrashRecorder) {
			return;
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(prefs, previous));
	}

	private static class CrashRecorder implements Thread.UncaughtExceptionHandler {
		private final SharedPreferences prefs;
		private final Thread.UncaughtExceptionHandler previous;

		CrashRecorder(SharedPreferences prefs, Thread.UncaughtExceptionHandler previous) {
			this.prefs = prefs;
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable e) {
			// commit, not apply: the process is about to end
			prefs.edit().putString(LAST_CRASH, Log.getStackTraceString(e)).commit();
			if (previous != null) {
				previous.uncaughtException(thread, e);
			}
		}
	}
}
