/*
 * Collects the details for a new account on a form and hands them to a background task. onCreate
 * binds the text fields, shows an initial error on each, and routes their focus changes to
 * onFocusChange, which re-checks only the field whose focus changed. The static submit checks that
 * every required field is filled and both passwords match, then shows a progress dialog and starts
 * AccountCreateTask. The static dialog helpers each show an outcome dialog whose OK button gets a
 * listener holding this activity.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.main.R;

public class AccountCreate extends Activity implements View.OnFocusChangeListener {
	/**
	 * Set to this activity in onCreate; every dialog and the progress dialog is built with it, so
	 * it must be set before submit or a dialog helper runs.
	 */
	Context activityContext;
	ProgressDialog progressDialog;

	CheckBox newsletterCheckBox;
	CheckBox termsCheckBox;
	EditText nameField;
	EditText surnameField;
	EditText emailField;
	EditText passwordField;
	EditText confirmPasswordField;

	private Button submitButton;
	/**
	 * Messages loaded once in onCreate and reused by the focus checks.
	 */
	private String errorRequired;
	private String errorEmail;
	private String errorPasswordMismatch;

	// Warns when the form is incomplete, otherwise starts the account creation task.
	static void submit(AccountCreate create) {
		// Requires non-empty name, surname and email and exactly equal password texts. Example:
		// 'A', 'B', 'x', passwords 'p' and 'p' passes; a confirmation of 'q' fails.
		boolean valid = create.nameField.getText().length() > 0 && create.surnameField.getText().length() > 0
				&& create.emailField.getText().length() > 0
				&& create.passwordField.getText().toString().equals(create.confirmPasswordField.getText().toString());
		if (!valid) {
			// Cancelable warning; its OK button is handled by IncompleteFormDialogListener, which
			// receives this activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(create.activityContext);
			builder.setMessage(R.string.form_incomplete).setTitle(R.string.warning_title)
					.setIcon(android.R.drawable.stat_sys_warning).setCancelable(true)
					.setPositiveButton(R.string.ok, new IncompleteFormDialogListener(create));
			builder.create().show();
		} else {
			// Indeterminate dialog with an empty title, opened before the task starts so it is on
			// screen while the task runs.
			create.progressDialog = ProgressDialog.show(create.activityContext, "",
					create.getResources().getString(R.string.creating_account), true);
			// Field values are copied to Strings now, so later edits to the form do not reach the
			// task.
			new AccountCreateTask(create, create.activityContext, create.nameField.getText().toString(),
					create.surnameField.getText().toString(), create.emailField.getText().toString(),
					create.passwordField.getText().toString()).execute(new Void[0]);
		}
	}

	static void showAccountCreatedDialog(AccountCreate create) {
		AlertDialog.Builder builder = new AlertDialog.Builder(create.activityContext);
		// Not cancelable, so the dialog stays until OK is pressed.
		builder.setMessage(R.string.account_created).setTitle(R.string.account_created_title).setCancelable(false)
				.setPositiveButton(R.string.ok, new AccountCreatedDialogListener(create));
		builder.create().show();
	}

	static void showCreateFailedDialog(AccountCreate create) {
		AlertDialog.Builder builder = new AlertDialog.Builder(create.activityContext);
		builder.setMessage(R.string.account_create_failed).setTitle(R.string.warning_title).setCancelable(false)
				.setPositiveButton(R.string.ok, new CreateFailedDialogListener(create));
		builder.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_create);
		this.activityContext = this;
		// Leaving without another result set gives the caller RESULT_CANCELED.
		this.setResult(RESULT_CANCELED);

		submitButton = (Button) findViewById(R.id.create_button);
		submitButton.setOnClickListener(new CreateButtonClickListener(this));

		errorRequired = getResources().getString(R.string.required_field);
		errorEmail = getResources().getString(R.string.invalid_email);
		errorPasswordMismatch = getResources().getString(R.string.password_mismatch);

		this.nameField = (EditText) findViewById(R.id.name);
		// Each field starts out showing its error before anything is typed; the focus checks clear
		// it once the input passes.
		this.nameField.setError(errorRequired);
		this.nameField.setOnFocusChangeListener(this);

		this.surnameField = (EditText) findViewById(R.id.surname);
		this.surnameField.setError(errorRequired);
		this.surnameField.setOnFocusChangeListener(this);

		this.termsCheckBox = (CheckBox) findViewById(R.id.terms_checkbox);
		this.termsCheckBox.setChecked(true);

		this.newsletterCheckBox = (CheckBox) findViewById(R.id.newsletter_checkbox);
		this.newsletterCheckBox.setChecked(true);

		this.emailField = (EditText) findViewById(R.id.email);
		this.emailField.setError(errorEmail);
		this.emailField.setOnFocusChangeListener(this);

		this.passwordField = (EditText) findViewById(R.id.password);
		this.passwordField.setError(errorRequired);
		this.passwordField.setOnFocusChangeListener(this);

		this.confirmPasswordField = (EditText) findViewById(R.id.confirm_password);
		this.confirmPasswordField.setError(errorPasswordMismatch);
		this.confirmPasswordField.setOnFocusChangeListener(this);
		this.confirmPasswordField.setOnEditorActionListener(new ConfirmPasswordActionListener(this));
	}

	/**
	 * An empty field gets the required error and any other is cleared; length counts every
	 * character, so a single space passes.
	 */
	private void checkRequired(EditText field) {
		if (field.getText().length() <= 0) {
			field.setError(errorRequired);
		} else {
			field.setError(null);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// The cast relies on onCreate registering this listener only on EditText fields.
		EditText field = (EditText) v;

		if (field.getId() == R.id.name) {
			checkRequired(field);
		} else if (field.getId() == R.id.surname) {
			checkRequired(field);
		} else if (field.getId() == R.id.email) {
			// Only the presence of '@' is checked: 'a@' passes, 'abc' fails.
			if (!field.getText().toString().contains("@")) {
				field.setError(errorEmail);
			} else {
				field.setError(null);
			}
		} else if (field.getId() == R.id.password) {
			checkRequired(field);
		} else if (field.getId() == R.id.confirm_password) {
			// Compares with the password field's current text, so 'abc' against 'abd' sets the
			// mismatch error.
			if (!field.getText().toString().equals(passwordField.getText().toString())) {
				field.setError(errorPasswordMismatch);
			}
		}
	}
}
