package testutil;

import android.app.AlertDialog;
import android.preference.PreferenceManager;

import api.ServerApi;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Logins on the store stand-in and the latest dialog's text. */
public final class LoginsAndDialogs {
	/** Registers a new temporary id on the stand-in and stores it as the login, as LoginTask does. */
	public static String tempLogin() {
		// nanoTime makes every id new, so runs against the same server never reuse a login.
		String id = "t" + System.nanoTime() + "_temp";
		new ServerApi(null).registerTempId(TestStore.app(), id);
		// The one id is stored as the device id, the user name and the password.
		PreferenceManager.getDefaultSharedPreferences(TestStore.app()).edit().putString("prefsandroidid", id)
				.putString("username", id).putString("password", id).commit();
		return id;
	}

	public static String pref(String key) {
		// A missing key reads as "", never null.
		return PreferenceManager.getDefaultSharedPreferences(TestStore.app()).getString(key, "");
	}

	/** Taps OK on the latest alert dialog. */
	public static void clickOk() {
		// Throws NullPointerException if no alert dialog has been shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The message of the latest alert dialog if it is showing, else null. */
	public static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog gives null, so waiting for a message waits for a dialog that is still
		// showing.
		return d == null || !d.isShowing() ? null : String.valueOf(Shadows.shadowOf(d).getMessage());
	}
}
