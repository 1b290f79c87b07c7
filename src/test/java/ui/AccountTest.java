/*
 * Tests the login and account creation screens against the test server. login and create fill the
 * fields of a freshly set-up screen and tap its button. assertResult checks that a screen finished
 * with RESULT_FIRST_USER and the keyrefresh flag. The server is also called directly to create or
 * check accounts, so each screen is tested on its own.
 */
package ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import api.ServerApi;
import com.app.main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.LoginsAndDialogs;
import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Rule
	public TestStore store = new TestStore();
	/**
	 * A nanoTime-based address keeps each test's account new on the server.
	 */
	String email = "a" + System.nanoTime() + "@example.com";

	static AccountMain login(String user, String password) {
		AccountMain main = Robolectric.buildActivity(AccountMain.class).setup().get();
		main.usernameField.setText(user);
		main.passwordField.setText(password);
		main.findViewById(R.id.login_button).performClick();
		return main;
	}

	/**
	 * Values fill name, surname, email, password and confirm in that order; missing ones stay
	 * empty, and more than five overflow the array.
	 */
	static AccountCreate create(String... fields) {
		AccountCreate c = Robolectric.buildActivity(AccountCreate.class).setup().get();
		EditText[] all = { c.nameField, c.surnameField, c.emailField, c.passwordField, c.confirmPasswordField };
		for (int i = 0; i < fields.length; i++)
			all[i].setText(fields[i]);
		c.findViewById(R.id.create_button).performClick();
		return c;
	}

	static void assertResult(Activity a) {
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("keyrefresh", false));
	}

	@Test
	public void signIn() throws Exception {
		// The account is made through the API so the login flow does not depend on the create
		// screen.
		assertTrue(new ServerApi(null).createAccount(TestStore.app(), "Ann", "Lee", email, "pw1", true, false));
		AccountMain main = login(email, "pw1");
		// Login runs in the background; the screen finishing marks its end.
		TestStore.await(main::isFinishing);
		assertResult(main);
		assertEquals(main.getString(R.string.login_successful), ShadowToast.getTextOfLatestToast());
		assertEquals(email + "/pw1", LoginsAndDialogs.pref("username") + "/" + LoginsAndDialogs.pref("password"));
		main = Robolectric.buildActivity(AccountMain.class).setup().get();
		main.findViewById(R.id.create_account_button).performClick();
		// The create button must start AccountCreate for a result; feeding back RESULT_FIRST_USER
		// with keyrefresh must make the main screen finish with the same result.
		Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(AccountCreate.class.getName(), create.getComponent().getClassName());
		shadowOf(main).receiveResult(create, Activity.RESULT_FIRST_USER, new Intent().putExtra("keyrefresh", true));
		assertResult(main);
	}

	@Test
	public void createAccount() throws Exception {
		AccountCreate c = create("Ann", "Lee", email, "pw2", "pw2");
		// Success shows a dialog, and the screen finishes only after OK is tapped.
		TestStore.await(() -> c.getString(R.string.account_created).equals(LoginsAndDialogs.dialogMessage()));
		LoginsAndDialogs.clickOk();
		assertResult(c);
		assertTrue(new ServerApi(null).login(c, email, "pw2"));
		// A second account with the same email must fail and leave the screen open.
		AccountCreate again = create("Bo", "Ng", email, "pw3", "pw3");
		TestStore.await(() -> again.getString(R.string.account_create_failed).equals(LoginsAndDialogs.dialogMessage()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void formChecks() {
		// Submitting an empty form shows form_incomplete and flags every field.
		AccountCreate c = create();
		String required = c.getString(R.string.required_field), badEmail = c.getString(R.string.invalid_email);
		String mismatch = c.getString(R.string.password_mismatch);
		assertEquals(c.getString(R.string.form_incomplete), LoginsAndDialogs.dialogMessage());
		EditText[] fields = { c.nameField, c.surnameField, c.emailField, c.passwordField, c.confirmPasswordField };
		String[] bad = { "", "", "ann.example.com", "", "x" }, good = { "Ann", "Lee", "ann@example.com", "pw", "pw" };
		String[] errors = { required, required, badEmail, required, mismatch };
		// For each field, a bad value keeps its error when focus is lost and a good one clears it;
		// for example, "ann.example.com" keeps invalid_email.
		for (int i = 0; i < fields.length; i++) {
			assertEquals(errors[i], String.valueOf(fields[i].getError()));
			fields[i].setText(bad[i]);
			fields[i].getOnFocusChangeListener().onFocusChange(fields[i], false);
			assertEquals(errors[i], String.valueOf(fields[i].getError()));
			if (fields[i] == c.confirmPasswordField)
				fields[i].setError(null); // as typing does: the match check only sets the mismatch error
			fields[i].setText(good[i]);
			fields[i].getOnFocusChangeListener().onFocusChange(fields[i], false);
			assertNull(fields[i].getError());
		}
		c.confirmPasswordField.setText("other");
		// Clearing old dialogs ensures the message checked comes from this click.
		ShadowAlertDialog.reset();
		c.findViewById(R.id.create_button).performClick();
		assertEquals(c.getString(R.string.form_incomplete), LoginsAndDialogs.dialogMessage());
	}

	@Test
	public void loginChecks() throws Exception {
		// A blank username or password keeps the screen open without contacting the server or
		// showing a dialog.
		assertFalse(login("someone", "").isFinishing());
		assertFalse(login("", "pw").isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AccountMain main = login("nobody" + email, "wrong");
		TestStore.await(() -> main.getString(R.string.login_failed_message).equals(LoginsAndDialogs.dialogMessage()));
		assertFalse(main.isFinishing());
		// A failed login stores no username.
		assertEquals("", LoginsAndDialogs.pref("username"));
	}
}
