/*
 * Reads the stored download progress of every issue in a DownloadListAdapter off the UI thread,
 * then asks the adapter to redraw. Results go into adapter.progressMap keyed by list index, which
 * applyProgressViews reads when rows are bound.
 */
package adapters;

import android.os.AsyncTask;

import access.IssueAccessChecker;

import customobjects.IssueObject;

/**
 * 
 * Class that fetches current download progresses in a background task
 * 
 */
final class ProgressPrefetchTask extends AsyncTask {

	final DownloadListAdapter adapter;

	ProgressPrefetchTask(final DownloadListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		// Keys are indices into adapter.items as it stands while the loop runs; reloadItems gives
		// each run a fresh map.
		for (int i = 0; i < adapter.items.size(); i++) {
			adapter.progressMap.put(
					i,
					IssueAccessChecker.getDownloadProgress(adapter.context,
							((IssueObject) adapter.items.get(i)).title,
							((IssueObject) adapter.items.get(i)).guid));
		}
		return null;
	}

	/**
	 * Runs on the UI thread after doInBackground, so the redraw sees the filled map.
	 */
	@Override
	protected void onPostExecute(final Object result) {
		adapter.notifyDataSetChanged();
	}
}
