/*
 * Claims the owner's currently selected free issue in the background and closes the screen when
 * the server accepts it. doInBackground looks up the issue at selectedPosition and calls
 * ServerApi.addFreeIssue with its guid; the analytics session is then ended and dispatched.
 * onPostExecute dismisses the shared progress dialog and either finishes the owner or shows a
 * retry toast.
 */
package ui;

import android.os.AsyncTask;
import android.widget.Toast;

import analytics.AnalyticsTracker;

import app.dialogs.AlertDialogs;

import com.app.main.R;

import customobjects.IssueObject;

import api.ServerApi;

final class FreeIssueAddTask extends AsyncTask
{
	final FreeIssue owner;
	
	private FreeIssueAddTask(final FreeIssue owner)
	{
		super();
		this.owner = owner;
	}
	
	FreeIssueAddTask(final FreeIssue owner, final byte unused)
	{
		this(owner);
	}
	
	@Override
	protected final Object doInBackground(final Object[] params)
	{
		final AnalyticsTracker tracker = AnalyticsTracker.create(this.owner.context, this.owner.getString(R.string.tracker_app_name), this.owner.getString(R.string.tracker_app_version));
		final ServerApi serverApi = new ServerApi(tracker);
		// selectedPosition must index the issues list at the time the task runs, because it is
		// read on the worker thread.
		final IssueObject issue = (IssueObject)this.owner.issues.get(this.owner.selectedPosition);
		final boolean added = serverApi.addFreeIssue(this.owner.getApplicationContext(), issue.guid, true, "");
		tracker.endSession();
		tracker.dispatch();
		return added;
	}
	
	@Override
	protected final void onPostExecute(final Object result)
	{
		final Boolean added = (Boolean)result;
		AlertDialogs.dismissProgress();
		if (added.booleanValue())
		{
			this.owner.finish();
		}
		else
		{
			final Toast toast = Toast.makeText(this.owner.context, "Error adding free issue, please try again", Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
