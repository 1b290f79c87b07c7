package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.main.R;

/**
 * Provides methods for displaying tooltip dialogs.
 */
public final class TooltipDialogs {

	/**
	 * Stores whether tooltips are enabled in shared preferences.
	 * 
	 * @param con
	 *            Context
	 * @param enabled
	 *            True to enable tooltips
	 */
	static void setTooltipEnabled(Context con, boolean enabled) {
		try {
			final SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(con).edit();
			editor.putBoolean("showtooltips", enabled);
			// commit() writes synchronously on the calling thread. Errors are swallowed, so the
			// old setting may quietly remain.
			editor.commit();
		} catch (Exception ex) {
			// Ignore errors writing shared preferences
		}
	}

	/**
	 * Checks if tooltips are enabled in shared preferences.
	 * 
	 * @param con
	 *            Context
	 * @return True if enabled or false if disabled
	 */
	private static boolean isTooltipEnabled(Context con) {
		// Tooltips default to enabled when nothing is stored yet or when the read fails.
		boolean enabled = true;

		try {
			// Read whether tooltips are enabled
			final SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(con);
			if (prefs != null) {
				enabled = prefs.getBoolean("showtooltips", true);
			}
		} catch (final NullPointerException ex) {
			// Fall silently if reading from shared preferences fails
		}

		return enabled;
	}

	/**
	 * Displays a message to the user in alert dialog.
	 * 
	 * @param activity
	 *            Context that owns this dialog
	 * @param title
	 *            Title for dialog
	 * @param content
	 *            Text Content
	 */
	private static void showTooltip(Context activity, int title, int content) {

		if (activity != null) {
			try {
				final LayoutInflater inflater = LayoutInflater
						.from(activity);
				final View layout = inflater.inflate(
						R.layout.tooltip_dialog, null);

				// Set content
				final TextView contentView = (TextView) layout
						.findViewById(R.id.tooltip_text);
				contentView.setText(content);

				// Read whether tooltips are enabled
				final SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(activity);
				// Reads the preference again so the checkbox reflects the current setting. It uses
				// the same default of true as isTooltipEnabled.
				boolean isEnabled = false;
				if (prefs != null) {
					isEnabled = prefs.getBoolean("showtooltips", true);
				}
				// Set checked status to be equal with the tooltip setting
				final CheckBox check = (CheckBox) layout
						.findViewById(R.id.tooltip_checkbox);
				check.setChecked(isEnabled);

				// Listener for checked status
				check.setOnCheckedChangeListener(new TooltipCheckListener(
						activity));

				// Build the dialog
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder.setView(layout);
				builder.setTitle(title);
				// A null listener means the button only closes the dialog.
				builder.setPositiveButton(R.string.ok, null);
				builder.create().show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Welcome screen message.
	 * 
	 * @param con
	 *            Context that owns this dialog
	 * @param force
	 *            True to force display the tooltip
	 */
	public static void showWelcomeTip(Context con, boolean force) {

		try {
			if (force || isTooltipEnabled(con)) {
				showTooltip(con, R.string.welcome_tip_title,
						R.string.welcome_tip_text);
			}
		} catch (Exception ex) {
			// Ignored
		}
	}

	/**
	 * Purchase issue message.
	 * 
	 * @param con
	 *            Context that owns this dialog
	 * @param force
	 *            True to force display the tooltip
	 */
	public static void showPurchaseTip(Context con, boolean force) {

		try {
			if (force || isTooltipEnabled(con)) {
				showTooltip(con,
						R.string.purchase_tip_title,
						R.string.purchase_tip_text);
			}
		} catch (Exception ex) {
			// Ignored
		}
	}

	/**
	 * Offline download message. Always displayed.
	 * 
	 * @param con
	 *            Context that owns this dialog
	 * @param force
	 *            Not used
	 */
	public static void showOfflineTip(Context con, boolean force) {

		try {
			// The force argument and the tooltip setting are ignored, so this tip shows on every
			// call.
			showTooltip(con, R.string.offline_tip_title,
					R.string.offline_tip_text);
		} catch (Exception ex) {
			// Ignored
		}
	}

	/**
	 * Sync "reading history" message. Always displayed.
	 * 
	 * @param con
	 *            Context that owns this dialog
	 * @param force
	 *            Not used
	 */
	public static void showSyncTip(Context con, boolean force) {

		try {
			// Shown on every call, like showOfflineTip, whatever the tooltip setting is.
			showTooltip(con, R.string.sync_tip_title,
					R.string.sync_tip_text);
		} catch (Exception ex) {
			// Ignored
		}
	}

	/** Library (offline downloads) message. Force shows it even with tips off. */
	public static void showLibraryTooltip(Context con, boolean force) {

		try {
			if (force || isTooltipEnabled(con)) {
				showTooltip(con, R.string.offline_tip_title,
						R.string.offline_tip_text);
			}
		} catch (Exception ex) {
			// Ignored
		}
	}

	/** Multimedia screen message. Force shows it even with tips off. */
	public static void showMultimediaTooltip(Context con, boolean force) {

		try {
			if (force || isTooltipEnabled(con)) {
				showTooltip(con, R.string.multimedia_tip_title,
						R.string.multimedia_tip_text);
			}
		} catch (Exception ex) {
			// Ignored
		}
	}

	/**
	 * Help screen message.
	 * 
	 * @param con
	 *            Context that owns this dialog
	 * @param force
	 *            True to force display the tooltip
	 */
	public static void showHelpTip(Context con, boolean force) {

		try {
			if (force || isTooltipEnabled(con)) {
				showTooltip(con, R.string.help_tip_title,
						R.string.help_tip_text);

			}
		} catch (Exception ex) {
			// Ignored
		}
	}
}
