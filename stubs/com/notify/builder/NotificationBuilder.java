package com.notify.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Stand-in for the notification builder library: hands each call on to
 * android.app.Notification.Builder, on a channel of its own on API 26+.
 */
public final class NotificationBuilder {
	final Notification.Builder builder;
	RemoteViews content;

	public NotificationBuilder(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, "downloads");
		} else {
			builder = new Notification.Builder(context);
		}
	}

	public NotificationBuilder setContentIntent(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public NotificationBuilder setSmallIcon(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	public NotificationBuilder setTicker(CharSequence ticker) {
		builder.setTicker(ticker);
		return this;
	}

	public NotificationBuilder setOnlyAlertOnce(boolean once) {
		builder.setOnlyAlertOnce(once);
		return this;
	}

	public NotificationBuilder setAutoCancel(boolean cancel) {
		builder.setAutoCancel(cancel);
		return this;
	}

	public NotificationBuilder setContentTitle(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public NotificationBuilder setContentText(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public NotificationBuilder setOngoing(boolean ongoing) {
		builder.setOngoing(ongoing);
		return this;
	}

	public NotificationBuilder setLargeIcon(Bitmap icon) {
		builder.setLargeIcon(icon);
		return this;
	}

	public NotificationBuilder setContent(RemoteViews views) {
		content = views;
		builder.setContent(views);
		return this;
	}

	public Notification build() {
		return builder.build();
	}

	/** Like build, keeping the RemoteViews given to setContent as contentView (updated in place later). */
	public Notification buildCustom() {
		Notification notification = builder.build();
		notification.contentView = content;
		return notification;
	}
}
