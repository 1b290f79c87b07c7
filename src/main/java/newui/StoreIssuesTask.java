package newui;

import analytics.AnalyticsTracker;

import android.os.AsyncTask;

import api.ServerApi;

import com.app.main.R;

import java.util.ArrayList;

/**
 * Fetches the store's catalogue off the main thread and shows it in the home screen's list.
 */
final class StoreIssuesTask extends AsyncTask {
	final NewHome home;

	StoreIssuesTask(NewHome home) {
		this.home = home;
	}

	protected final Object doInBackground(Object[] params) {
		AnalyticsTracker tracker = AnalyticsTracker.create(home, home.getString(R.string.tracker_id),
				home.getString(R.string.tracker_key));
		return new ServerApi(tracker).getStoreIssues(home);
	}

	protected final void onPostExecute(Object result) {
		home.issuesView.setIssues((ArrayList) result);
	}
}
