/*
 * Closes the incomplete-form dialog on any button, so the user can finish filling in the account
 * form.
 */
package ui;

import android.content.DialogInterface;

final class IncompleteFormDialogListener implements DialogInterface.OnClickListener {
	final AccountCreate owner;

	IncompleteFormDialogListener(AccountCreate owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
