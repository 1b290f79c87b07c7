/*
 * Runs an account-creation request off the UI thread and reports the outcome on it. The background
 * step opens an analytics tracker, passes the stored name, surname, email and password plus the
 * owner's terms and newsletter checkbox states to ServerApi.createAccount, then ends the tracker
 * session. onPostExecute dismisses the owner's progress dialog and shows the success or failure
 * dialog depending on the returned Boolean.
 */
package ui;

import android.content.Context;
import android.os.AsyncTask;

import analytics.AnalyticsTracker;

import com.app.main.R;

import api.ServerApi;

final class AccountCreateTask extends AsyncTask
{
	Context context;
	final AccountCreate owner;
	String name;
	String surname;
	String email;
	String password;
	
	public AccountCreateTask(final AccountCreate owner, final Context context, final String name, final String surname, final String email, final String password)
	{
		super();
		this.owner = owner;
		this.context = context;
		this.name = name;
		this.surname = surname;
		this.email = email;
		this.password = password;
	}
	
	@Override
	protected final Object doInBackground(final Object[] params)
	{
		final AnalyticsTracker tracker = AnalyticsTracker.create(this.context, this.owner.getString(R.string.tracker_app_name), this.owner.getString(R.string.tracker_app_version), "YOUR_ANALYTICS_ID");
		// The checkboxes are read here, when the task runs, so their state at that moment is what
		// gets sent.
		final Boolean created = new ServerApi(tracker).createAccount(this.context, this.name, this.surname, this.email, this.password, this.owner.termsCheckBox.isChecked(), this.owner.newsletterCheckBox.isChecked());
		tracker.endSession();
		return created;
	}
	
	@Override
	protected final void onPostExecute(final Object result)
	{
		final Boolean created = (Boolean)result;
		this.owner.progressDialog.dismiss();
		if (created)
		{
			AccountCreate.showAccountCreatedDialog(this.owner);
		}
		else
		{
			AccountCreate.showCreateFailedDialog(this.owner);
		}
	}
}
