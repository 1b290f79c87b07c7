package utils;

import android.os.Build;

public final class Utils {

	public static boolean supportsNotificationBuilder() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Returns the text after the last '/' of a URL.
	 */
	public static String getFileName(String url) {
		// With no '/', lastIndexOf gives -1, so the whole URL is returned.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
