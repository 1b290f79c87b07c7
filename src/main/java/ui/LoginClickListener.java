/*
 * Starts the login in AccountMain when the login button is clicked.
 */
package ui;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	final AccountMain owner;

	LoginClickListener(AccountMain owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.startLogin();
	}
}
