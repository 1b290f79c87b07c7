package analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's tracker: the members the app calls, recording nothing
 * remote. It keeps the Context it was created with, where api.ServerApi reads the server URL.
 */
public final class AnalyticsTracker {
	public final Context context;

	AnalyticsTracker(Context context) {
		this.context = context;
	}

	public static AnalyticsTracker create(Context context, String appName, String appVersion) {
		return new AnalyticsTracker(context);
	}

	public static AnalyticsTracker create(Context context, String appName, String appVersion, String trackingId) {
		return new AnalyticsTracker(context);
	}

	public static AnalyticsTracker getInstance(Context context, String appName, String appVersion) {
		return new AnalyticsTracker(context);
	}

	public void start() {
	}

	public void stop() {
	}

	public void endSession() {
	}

	public void dispatch() {
	}

	public void complete() {
	}

	public void cleanup() {
	}
}
