/*
 * Shows a login form and a button leading to account creation. onCreate hides the soft keyboard,
 * wires the login button, the password field's editor action and the create-account button to
 * listeners, and leaves the result cancelled. startLogin runs only when both fields are non-empty,
 * opens a progress dialog and passes the credentials to AccountLoginTask. A RESULT_FIRST_USER
 * result from a child activity is passed up with its data and closes this screen.
 */
package ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.app.main.R;

public class AccountMain extends Activity {
	Context context;
	ProgressDialog progressDialog;
	EditText usernameField;
	EditText passwordField;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.account_main);
		this.context = this;
		this.setResult(RESULT_CANCELED);

		Button loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(new LoginClickListener(this));

		usernameField = (EditText) findViewById(R.id.username);
		passwordField = (EditText) findViewById(R.id.login_password);
		passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));

		Button createAccountButton = (Button) findViewById(R.id.create_account_button);
		createAccountButton.setOnClickListener(new CreateAccountClickListener(this));
	}

	public final void startLogin() {
		// If either field is empty nothing happens and no message is shown.
		if (!usernameField.getText().toString().equals("") && !passwordField.getText().toString().equals("")) {
			this.progressDialog = ProgressDialog.show(this.context, "", this.getResources().getString(R.string.logging_in), true);

			// Username at index 0, password at index 1; the task receives them in this order.
			String[] params = new String[2];
			params[0] = usernameField.getText().toString();
			params[1] = passwordField.getText().toString();

			AccountLoginTask task = new AccountLoginTask(this, (byte) 0);
			task.execute(params);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code, including cancel, keeps this screen open.
		if (resultCode == RESULT_FIRST_USER) {
			this.setResult(RESULT_FIRST_USER, data);
			this.finish();
		}
	}
}
