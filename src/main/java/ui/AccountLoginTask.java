/*
 * Logs a user in on a background thread and, on success, saves the credentials and closes the
 * login screen with a refresh flag. doInBackground sends a username and password to
 * ServerApi.login inside an analytics session. onPostExecute dismisses the owner's progress
 * dialog. On success it stores the owner's field texts in the default shared preferences, shows a
 * toast, and finishes with RESULT_FIRST_USER and a keyrefresh extra. On failure it shows a
 * cancellable alert whose OK button goes to a LoginErrorListener.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import analytics.AnalyticsTracker;

import com.app.main.R;

import api.ServerApi;

final class AccountLoginTask extends AsyncTask
{
	final AccountMain owner;
	
	private AccountLoginTask(final AccountMain owner)
	{
		super();
		this.owner = owner;
	}
	
	AccountLoginTask(final AccountMain owner, final byte unused)
	{
		this(owner);
	}
	
	@Override
	protected final Object doInBackground(final Object[] params)
	{
		// The cast needs execute to be handed a String[] itself; index 0 is taken as the username
		// and index 1 as the password.
		final String[] credentials = (String[])params;
		final AnalyticsTracker tracker = AnalyticsTracker.create(this.owner.context, this.owner.getString(R.string.tracker_app_name), this.owner.getString(R.string.tracker_app_version), "YOUR_ANALYTICS_ID");
		
		final Boolean loggedIn = new ServerApi(tracker).login(this.owner.context, credentials[0], credentials[1]);
		tracker.endSession();
		return loggedIn;
	}
	
	@Override
	protected final void onPostExecute(final Object result)
	{
		final Boolean loggedIn = (Boolean)result;
		// Any exception from dismissing is swallowed, so the login result below is still handled.
		try
		{
			this.owner.progressDialog.dismiss();
		}
		catch (final Exception e)
		{	}
		if (loggedIn)
		{
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.owner.context);
			final SharedPreferences.Editor editor = preferences.edit();
			// The saved values come from the owner's text fields at this moment, not from the
			// array that was sent to the server.
			editor.putString("username", this.owner.usernameField.getText().toString());
			editor.putString("password", this.owner.passwordField.getText().toString());
			editor.commit();
			Toast.makeText(this.owner.context, R.string.login_successful, Toast.LENGTH_SHORT).show();
			final Intent intent = new Intent();
			intent.putExtra("keyrefresh", true);
			this.owner.setResult(Activity.RESULT_FIRST_USER, intent);
			this.owner.finish();
		}
		else
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
			builder.setMessage(R.string.login_failed_message).setTitle(R.string.login_failed_title).setIcon(android.R.drawable.stat_sys_warning).setCancelable(true).setPositiveButton(R.string.ok, new LoginErrorListener(this));
			final AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
