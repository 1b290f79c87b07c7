/*
 * Closes the login error dialog on any button; the AccountLoginTask it holds is not used.
 */
package ui;

import android.content.DialogInterface;

final class LoginErrorListener implements DialogInterface.OnClickListener {
	final AccountLoginTask owner;

	LoginErrorListener(AccountLoginTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
