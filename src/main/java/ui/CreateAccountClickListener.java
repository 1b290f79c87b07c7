/*
 * Opens AccountCreate for a result with request code 0, so its outcome comes back to AccountMain.
 */
package ui;

import android.content.Intent;
import android.view.View;

final class CreateAccountClickListener implements View.OnClickListener {
	final AccountMain owner;

	CreateAccountClickListener(AccountMain owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.startActivityForResult(new Intent(owner, AccountCreate.class), 0);
	}
}
