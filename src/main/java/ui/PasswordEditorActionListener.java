/*
 * Starts the login from the password field's keyboard action, whatever the actionId, and returns
 * true to consume the event.
 */
package ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
	final AccountMain owner;

	PasswordEditorActionListener(AccountMain owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		owner.startLogin();
		return true;
	}
}
