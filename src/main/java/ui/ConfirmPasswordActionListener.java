/*
 * Submits the account form from the confirm-password field's keyboard action, for any actionId,
 * and returns true to consume it.
 */
package ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class ConfirmPasswordActionListener implements TextView.OnEditorActionListener {
	final AccountCreate owner;

	ConfirmPasswordActionListener(AccountCreate owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		AccountCreate.submit(owner);
		return true;
	}
}
