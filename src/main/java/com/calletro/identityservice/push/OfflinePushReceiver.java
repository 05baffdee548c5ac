/*
 * Builds and posts one notification per call from an intent's title and message extras. Tapping
 * the notification opens this package's launcher activity and then dismisses the notification. The
 * class is a plain static helper rather than a BroadcastReceiver, so a caller must pass it the
 * intent.
 */
package com.calletro.identityservice.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calletro.genericapp.R;

/**
 * Turns a push broadcast into a notification. Extras: "title" and "message"; the notification
 * opens the app's launcher screen.
 */
public class OfflinePushReceiver {

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_MESSAGE = "message";
	private static final String CHANNEL_ID = "push";
	/**
	 * Held in memory and restarted at 1 in each process.
	 */
	private static int nextNotificationId = 1;

	public static void createPushNotification(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist from Android O on; creating a channel that already exists again changes
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
		}

		Intent open = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		open.setPackage(context.getPackageName());
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The id is also the PendingIntent request code, so notifications with equal open intents
		// each keep their own PendingIntent.
		int id = nextNotificationId++;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.push_notification_icon)
				.setContentTitle(intent.getStringExtra(EXTRA_TITLE))
				.setContentText(intent.getStringExtra(EXTRA_MESSAGE))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE));
		manager.notify(id, builder.build());
	}
}
