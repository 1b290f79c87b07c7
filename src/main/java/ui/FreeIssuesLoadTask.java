/*
 * Fetches the free issues list in the background inside an analytics session and stores it
 * straight into the owner's issues field. Success means the list came back non-null. On success,
 * onPostExecute attaches a new FreeIssuesAdapter over that list; on failure, the list view is left
 * as it was.
 */
package ui;

import android.os.AsyncTask;

import analytics.AnalyticsTracker;

import com.app.main.R;

import api.ServerApi;

final class FreeIssuesLoadTask extends AsyncTask
{
	final FreeIssue owner;
	
	private FreeIssuesLoadTask(final FreeIssue owner)
	{
		super();
		this.owner = owner;
	}
	
	FreeIssuesLoadTask(final FreeIssue owner, final byte unused)
	{
		this(owner);
	}
	
	@Override
	protected final Object doInBackground(final Object[] params)
	{
		final AnalyticsTracker tracker = AnalyticsTracker.create(this.owner.context, this.owner.getString(R.string.tracker_app_name), this.owner.getString(R.string.tracker_app_version));
		final ServerApi serverApi = new ServerApi(tracker);
		this.owner.issues = serverApi.getFreeIssues(this.owner.getApplicationContext(), false);
		tracker.endSession();
		tracker.dispatch();
		return this.owner.issues != null;
	}
	
	@Override
	protected final void onPostExecute(final Object result)
	{
		if ((Boolean)result)
		{
			this.owner.issueList.setAdapter(new FreeIssuesAdapter(this.owner, this.owner.context, this.owner.issues));
		}
	}
}
