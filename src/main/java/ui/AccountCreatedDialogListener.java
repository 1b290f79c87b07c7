/*
 * When the account-created dialog is clicked, saves the entered email and password to the default
 * preferences, then closes AccountCreate with a result.
 */
package ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

// Stores the new credentials as AccountLoginTask does, then returns RESULT_FIRST_USER with "keyrefresh".
final class AccountCreatedDialogListener implements DialogInterface.OnClickListener {
	final AccountCreate owner;

	AccountCreatedDialogListener(AccountCreate owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PreferenceManager.getDefaultSharedPreferences(owner).edit()
				.putString("username", owner.emailField.getText().toString())
				.putString("password", owner.passwordField.getText().toString()).commit();
		Intent intent = new Intent();
		intent.putExtra("keyrefresh", true);
		// The result carries "keyrefresh" set to true; commit() above writes synchronously, so the
		// credentials are stored before the activity finishes.
		owner.setResult(Activity.RESULT_FIRST_USER, intent);
		owner.finish();
	}
}
