package utils;

import android.os.Build;

public final class Utils {

	public static boolean supportsNotificationBuilder() {
		return Build.VERSION.SDK_INT >= 11;
	}

	/**
	 * Returns the text after the last '/' of a URL, without its query; null for null.
	 */
	public static String getFileName(String url) {
		if (url == null) {
			return null;
		}
		final int query = url.indexOf('?');
		final String path = query < 0 ? url : url.substring(0, query);
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
