/*
 * On a background thread, fetches the account's library and writes each issue to IssueDatabase.
 * Then, on the UI thread, it hands the full stored list to LibraryIssues, rebuilds the adapter,
 * stops the refresh animation and records the update day.
 */
package ui;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import analytics.AnalyticsTracker;

import app.issues.IssueDatabase;

import com.app.main.R;

import customobjects.IssueObject;

import api.ServerApi;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

// Stores the account's library from the server, then rebuilds the grid from the database.
final class LibraryUpdateTask extends AsyncTask {
	final LibraryIssues owner;

	LibraryUpdateTask(LibraryIssues owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Context context = owner.getApplicationContext();
		AnalyticsTracker tracker = AnalyticsTracker.create(context, owner.getString(R.string.tracker_app_name),
				owner.getString(R.string.tracker_app_version));
		// The tracker session is ended right after the single server call it covers.
		ArrayList library = new ServerApi(tracker).getLibrary(context);
		tracker.endSession();
		IssueDatabase db = new IssueDatabase(context);
		db.open();
		// A null library leaves the database unchanged, so the grid still shows the issues already
		// stored there.
		if (library != null)
			for (IssueObject issue : (ArrayList<IssueObject>) library)
				db.saveIssue(issue.title, issue.guid, issue.pageCount, issue.previewPageCount, issue.description, issue.coverUrl,
						issue.issueNumber, issue.purchased, issue.price, issue.sku, issue.filterId, issue.filterName);
		ArrayList issues = db.getAllIssues();
		db.close();
		return issues;
	}

	@Override
	protected final void onPostExecute(Object result) {
		owner.issues = (ArrayList) result;
		owner.setupAdapter();
		owner.refreshing = false;
		// refreshItem may be null, and its action view may already be gone; setting the action
		// view to null puts back the plain menu item.
		if (owner.refreshItem != null) {
			if (owner.refreshItem.getActionView() != null)
				owner.refreshItem.getActionView().clearAnimation();
			owner.refreshItem.setActionView(null);
		}
		// The same day number as LibraryIssues.onCreate compares with.
		Calendar cal = Calendar.getInstance();
		Date todayDate = new Date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		// The preference holds a count of whole days, getTime divided by DAY_IN_MILLIS, rather
		// than milliseconds.
		PreferenceManager.getDefaultSharedPreferences(owner).edit()
				.putLong("lastupdate_2", todayDate.getTime() / DateUtils.DAY_IN_MILLIS).commit();
	}
}
