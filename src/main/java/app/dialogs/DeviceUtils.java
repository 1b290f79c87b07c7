package app.dialogs;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.Locale;

/**
 * Device and platform checks, and the name of a page's image file.
 */
public final class DeviceUtils {

	/**
	 * Returns the file name of the page with the given 0-based index, e.g. 0000.jpg.
	 */
	public static String pageFileName(int index) {
		// Pads to four digits: 12 gives 0012.jpg. 10000 and above give five digits. Locale.US
		// keeps ASCII digits.
		return String.format(Locale.US, "%04d.jpg", index);
	}

	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * True on API 11 and later, where View.setAlpha(float) is used.
	 */
	public static boolean isLowResourceDevice() {
		return isHoneycombOrLater();
	}

	public static boolean supportsSceneTransitions() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static Bundle sceneTransitionOptions(ImageView cover) {
		if (cover == null) {
			// null options make the caller start the activity without the transition.
			return null;
		}
		// Needs API 21, so callers check supportsSceneTransitions first. The cover's context must
		// be an Activity, and the target view must use the transition name "cover".
		return ActivityOptions.makeSceneTransitionAnimation((Activity) cover.getContext(), cover,
				"cover").toBundle();
	}

	public static boolean isTablet() {
		// Uses the system configuration, not the app's own resources.
		return isLarge(Resources.getSystem().getConfiguration());
	}

	public static boolean useLargeIcons(Context ctx) {
		return isLarge(ctx.getResources().getConfiguration());
	}

	private static boolean isLarge(Configuration config) {
		// Size values increase with screen size, so both large and xlarge count.
		return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Returns base columns in portrait, two more in landscape, and one more on a large screen.
	 */
	public static int getColumnCount(int base, int orientation, Context ctx) {
		final int columns = orientation == Configuration.ORIENTATION_LANDSCAPE ? base + 2 : base;
		// Base 3 in landscape on a large screen gives 3 + 2 + 1 = 6.
		return useLargeIcons(ctx) ? columns + 1 : columns;
	}

	public static boolean isOnline(Context ctx) {
		final NetworkInfo info = connectivity(ctx).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * A soft check: true on an unmetered (e.g. Wi-Fi) network; callers ask the user otherwise.
	 */
	public static boolean isDownloadAllowed(Context ctx) {
		return !connectivity(ctx).isActiveNetworkMetered();
	}

	private static ConnectivityManager connectivity(Context ctx) {
		return (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
