/*
 * Submits the account creation form through AccountCreate.submit when the create button is
 * pressed.
 */
package ui;

import android.view.View;

final class CreateButtonClickListener implements View.OnClickListener {
	final AccountCreate owner;

	CreateButtonClickListener(AccountCreate owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		AccountCreate.submit(owner);
	}
}
