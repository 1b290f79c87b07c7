/*
 * Closes the account-creation failure dialog on any button, leaving the form and its entries as
 * they were.
 */
package ui;

import android.content.DialogInterface;

final class CreateFailedDialogListener implements DialogInterface.OnClickListener {
	final AccountCreate owner;

	CreateFailedDialogListener(AccountCreate owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
