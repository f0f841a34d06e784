/*
 * Receives cloud messages and passes registration changes on to the app's server helpers. Each
 * incoming message that carries a "title" becomes a status-bar notification. A message of type
 * "launch" opens the splash screen and plays the default sound. Any other type carries an HTML
 * body built from the title and the "data" extra, and tapping it opens NewScreen with that body.
 * Both kinds post under notification id 0, so each new one replaces the previous.
 */
package com.weldazo.mobile.apk.jagran.post;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.weldazo.mobile.apk.jagran.gcm.CommonUtilities;
import com.weldazo.mobile.apk.jagran.gcm.ServerUtilities;

public class GCMIntentService extends GCMBaseIntentService {
	public GCMIntentService() {
		// The sender id is handed to the base class, which uses it when registering.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {

		// Passes the new registration id to the app server.
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

		// Asks the server to unregister only when the device was recorded there as registered.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, registrationId);
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {

			// Without a title no notification is posted, whatever the type.
			String title = extras.getString("title");

			String type = extras.getString("type");
			if (type.equals("launch")) {
				if (title != null) {
					generateLaunchNotification(context, title, "");
				}
			} else {
				if (title != null) {
					String message = extras.getString("data");
					// With title "A" and data "B", the body is "<b>A</b><br><br>B", carried to
					// NewScreen as the "msg" extra.
					generateMessageNotification(context, title, "<b>"
							+ title + "</b>" + "<br><br>" + message);
				}
			}
		}

	}

	@Override
	protected void onDeletedMessages(Context context, int total) {

	}

	@Override
	public void onError(Context context, String errorId) {

	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	private static void generateMessageNotification(Context context,
			String title, String message) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(ns);

		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, Html.fromHtml(title),
				when);

		Intent notificationIntent = new Intent(context, NewScreen.class);

		notificationIntent.putExtra("msg", message);

		// CLEAR_TOP together with SINGLE_TOP reuses an open NewScreen instead of stacking another.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of an existing pending
		// intent, so a tap opens the newest message.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The title fills both the heading and the text line. The body is seen only in the opened
		// screen.
		notification.setLatestEventInfo(context, Html.fromHtml(title),
				Html.fromHtml(title), intent);
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Id 0 is shared with launch notifications, so any newer notification replaces this one.
		notificationManager.notify(0, notification);

	}

	private static void generateLaunchNotification(Context context,
			String title, String message) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(ns);
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, Html.fromHtml(title),
				when);
		Intent notificationIntent = new Intent(context, Splash.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, Html.fromHtml(title),
				Html.fromHtml(title), intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Only launch notifications add the default sound.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notificationManager.notify(0, notification);

	}
}
