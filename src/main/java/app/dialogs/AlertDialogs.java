package app.dialogs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.app.main.R;

/**
 * Provides alert dialogs, progress dialogs and toasts.
 */
public final class AlertDialogs {

	/** Progress box instance. */
	private static ProgressDialog progressDialog;

	/**
	 * Shows a progress dialog with loading message.
	 * 
	 * @param activity
	 *            Activity to display the dialog
	 */
	public static void showProgress(Context activity) {

		try {
			if (activity != null) {
				// Only one progress dialog is tracked. An earlier one is dismissed before it is
				// replaced, so it cannot be left on screen with no reference to it.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}

				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity
						.getString(R.string.loading));
				// The dialog cannot be cancelled by the user, so every showProgress needs a
				// matching dismissProgress or the screen stays blocked.
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes progress dialog.
	 */
	public static void dismissProgress() {

		try {
			// Exceptions, such as those thrown when the owning window is already gone, are logged
			// and swallowed.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows an info dialog.
	 * 
	 * @param activity
	 *            Activity to display the dialog
	 */
	public static void showInfo(Context activity) {
		showAlert(R.string.info_title,
				R.string.info_message, activity);
	}

	/**
	 * Shows a warning dialog.
	 * 
	 * @param activity
	 *            Activity to display the dialog
	 */
	public static void showWarning(Context activity) {
		showAlert(R.string.warning_title,
				R.string.warning_message, activity);
	}

	/**
	 * Shows a network error dialog.
	 * 
	 * @param activity
	 *            Activity to display the dialog
	 */
	public static void showNetworkError(Context activity) {
		AlertDialogs.showAlert(R.string.error_title,
				R.string.network_error_message, activity);
	}

	/**
	 * Shows a confirmation dialog. Includes Ok and Cancel.
	 * 
	 * @param con
	 *            Context for dialog
	 * @param listener
	 *            On click listener
	 */
	public static void showConfirm(Context con,
			DialogInterface.OnClickListener listener) {
		AlertDialogs.showAlertWithOptions(con,
				R.string.confirm_title,
				R.string.confirm_message, R.string.ok, R.string.cancel,
				listener, R.drawable.dialog_icon);
	}

	/**
	 * Shows a retry dialog.
	 * 
	 * @param con
	 *            Context
	 * @param listener
	 *            Click listener
	 */
	public final static void showRetryDialog(Context con,
			DialogInterface.OnClickListener listener) {
		AlertDialogs.showAlertWithOptions(con,
				R.string.retry_title,
				R.string.retry_message, R.string.ok, R.string.cancel,
				listener, R.drawable.dialog_icon);
	}

	/**
	 * Shows a no-connection dialog; OK retries through the listener.
	 */
	public static void showNoConnectionDialog(Context con,
			DialogInterface.OnClickListener listener) {
		AlertDialogs.showAlertWithOptions(con,
				R.string.error_title,
				R.string.network_error_message, R.string.ok, R.string.cancel,
				listener, R.drawable.dialog_icon);
	}

	/**
	 * Shows a three-button choice dialog. A single listener gets all three buttons and tells them
	 * apart by the button argument passed to onClick. A null context shows nothing.
	 */
	public static void showYesNoNeutral(Context con,
			DialogInterface.OnClickListener listener) {

		int title = R.string.choice_title;
		int message = R.string.choice_message;
		int positiveButton = R.string.choice_positive;
		int negativeButton = R.string.cancel;
		int neutralButton = R.string.choice_neutral;
		int icon = R.drawable.dialog_icon;

		if (con != null) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(con);

				// Unlike the other option dialogs, this one adds a neutral button. Back-press
				// cancel is allowed, and in that case no button callback fires.
				builder.setMessage(message).setTitle(title).setIcon(icon)
						.setPositiveButton(positiveButton, listener)
						.setNegativeButton(negativeButton, listener)
						.setNeutralButton(neutralButton, listener).setCancelable(true);

				builder.create().show();
			} catch (Exception ex) {
				// Dialog could not be shown, ignore
			}
		}
	}

	/**
	 * Displays an alert for a load error.
	 * 
	 * @param activity
	 *            Activity to display the dialog in.
	 */
	public static void showLoadError(Context activity) {
		AlertDialogs.showAlert(R.string.error_title,
				R.string.error_message, activity);
	}

	/**
	 * Displays an alert for a save error.
	 * 
	 * @param activity
	 *            Activity to display the dialog in.
	 */
	public static void showSaveError(Context activity) {
		// Uses the same title and message as showLoadError, so the user sees no difference between
		// a load error and a save error.
		AlertDialogs.showAlert(R.string.error_title,
				R.string.error_message, activity);
	}

	/**
	 * Displays an alert for a purchase error.
	 * 
	 * @param activity
	 *            Activity to display the dialog in.
	 */
	public final static void showPurchaseError(Context activity) {
		showAlert(R.string.error_title,
				R.string.purchase_error_message, activity);
	}

	/**
	 * Displays a short toast message.
	 * 
	 * @param con
	 *            Context
	 */
	public final static void showToast(Context con) {
		int message = R.string.toast_message;
		// Unlike the dialogs, this has no null check or try block, so a null context is not
		// guarded against here.
		Toast.makeText(con, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a confirmation dialog. Includes Ok and Cancel.
	 * 
	 * @param con
	 *            Context
	 * @param listener
	 *            On click listener
	 */
	public final static void showDeleteConfirm(Context con,
			DialogInterface.OnClickListener listener) {
		AlertDialogs.showAlertWithOptions(con,
				R.string.question_title,
				R.string.delete_confirm_message, R.string.ok,
				R.string.cancel, listener, R.drawable.dialog_icon);
	}

	/**
	 * Shows a confirmation dialog. Includes Ok and Cancel.
	 * 
	 * @param con
	 *            Context
	 * @param listener
	 *            On click listener
	 */
	public final static void showExitConfirm(Context con,
			DialogInterface.OnClickListener listener) {
		AlertDialogs.showAlertWithOptions(con,
				R.string.question_title,
				R.string.exit_confirm_message, R.string.ok,
				R.string.cancel, listener, R.drawable.dialog_icon);
	}

	/**
	 * Shows a dialog on top of the activity.
	 * 
	 * @param title
	 *            Title to display
	 * @param message
	 *            Message to display
	 * @param activity
	 *            Activity to display the message
	 */
	private static void showAlert(int title, int message, Context activity) {

		// Nothing is shown when the context is null. A failure to build or show the dialog, for
		// example because the activity is finishing, is ignored silently.
		if (activity != null) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message)
						.setTitle(title)
						.setPositiveButton(R.string.ok,
								new DismissClickListener())
						.setCancelable(true);

				builder.create().show();
			} catch (Exception ex) {
				// Dialog could not be shown, fail silently
			}
		}
	}

	/**
	 * Shows a dialog on top of the activity. This displays an alert with
	 * options.
	 * 
	 * @param con
	 *            Context to display the message
	 * @param title
	 *            Title to display
	 * @param message
	 *            Message to display
	 * @param positiveButton
	 *            Positive button to display
	 * @param negativeButton
	 *            Negative button to display
	 * @param listener
	 *            Listener for both buttons
	 * @param icon
	 *            Dialog icon
	 */
	private static void showAlertWithOptions(Context con, int title,
			int message, int positiveButton, int negativeButton,
			DialogInterface.OnClickListener listener, int icon) {

		if (con != null) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(con);

				// One listener handles both buttons, so callers must check which button was
				// clicked in onClick.
				builder.setMessage(message).setTitle(title).setIcon(icon)
						.setPositiveButton(positiveButton, listener)
						.setNegativeButton(negativeButton, listener)
						.setCancelable(true);

				builder.create().show();
			} catch (Exception ex) {
				// Dialog could not be shown, ignore
			}
		}
	}
}
